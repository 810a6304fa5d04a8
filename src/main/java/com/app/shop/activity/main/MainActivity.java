package com.app.shop.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.app.view.NestRadioGroup;
import com.app.zzhy.R;
import com.app.zzhy.adapter.FragmentSwitcher;
import com.app.zzhy.fragment.FlashSaleFm;
import com.app.zzhy.fragment.GoodCateFm;
import com.app.zzhy.fragment.HomeFm;
import com.app.zzhy.fragment.MyUserFm;
import com.app.zzhy.fragment.ShopCartFm;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：首页、分类、活动、购物车、我的五个标签。int extra "fragmentId" 选择打开的标签（0 首页，4 我的）
 */
public class MainActivity extends FragmentActivity {

	// 购物车标签上的商品数量
	public static TextView shopCartNum;

	private static final int[] TAB_IDS = { R.id.rb_home, R.id.rb_category,
			R.id.rb_activity, R.id.rb_cart, R.id.rb_my };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		shopCartNum = (TextView) findViewById(R.id.shop_cart_num);
		NestRadioGroup radioGroup = (NestRadioGroup) findViewById(R.id.main_radio);

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFm());
		fragments.add(new GoodCateFm());
		fragments.add(new FlashSaleFm());
		fragments.add(new ShopCartFm());
		fragments.add(new MyUserFm());

		int index = getIntent().getIntExtra("fragmentId", 0);
		// 先选中标签再建FragmentSwitcher，起始标签只由它添加一次
		radioGroup.check(TAB_IDS[index]);
		new FragmentSwitcher(this, fragments, R.id.main_content, radioGroup, index);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// 像用户点击一样切换标签（check()会多次回调）
		findViewById(TAB_IDS[intent.getIntExtra("fragmentId", 0)]).performClick();
	}
}
