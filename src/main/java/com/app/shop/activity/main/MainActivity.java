/*
 * Hosts the five tab fragments and opens the tab named by the fragmentId extra, both on creation
 * and when a new intent reaches the running activity. FragmentSwitcher is given the fragments, the
 * content container and the radio group, and the checked tab decides which fragment shows. Every
 * incoming intent is also checked for the updateApp extra, which starts the system installer for
 * the downloaded package.
 */
package com.app.shop.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.app.view.NestRadioGroup;
import com.app.zzhy.R;
import com.app.zzhy.adapter.FragmentSwitcher;
import com.app.zzhy.fragment.FlashSaleFm;
import com.app.zzhy.fragment.GoodCateFm;
import com.app.zzhy.fragment.HomeFm;
import com.app.zzhy.fragment.MyUserFm;
import com.app.zzhy.fragment.ShopCartFm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页：首页、分类、活动、购物车、我的五个标签。int extra "fragmentId" 选择打开的标签（0 首页，4 我的）
 */
public class MainActivity extends FragmentActivity {

	// 购物车标签上的商品数量
	public static TextView shopCartNum;

	/**
	 * Entry i belongs to the fragment at index i in the list built in onCreate; fragmentId must be
	 * 0 to 4 to index it.
	 */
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
		installUpdate(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// 像用户点击一样切换标签
		findViewById(TAB_IDS[intent.getIntExtra("fragmentId", 0)]).performClick();
		installUpdate(intent);
	}

	// 点击“新版本下载完成”通知（updateApp=true）打开时，安装MyApplication.startUpdateService下载的新版本
	private void installUpdate(Intent intent) {
		File apk = new File(getCacheDir(), ".zzhy");
		// Both the extra and the file are required, so an updateApp intent that arrives after the
		// cache was emptied does nothing.
		if (intent.getBooleanExtra("updateApp", false) && apk.exists()) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0及以上通过FileProvider提供文件
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				install.setDataAndType(FileProvider.getUriForFile(this, "com.app.zzhy.fileprovider", apk),
						"application/vnd.android.package-archive");
			} else {
				install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			}
			startActivity(install);
		}
	}
}
