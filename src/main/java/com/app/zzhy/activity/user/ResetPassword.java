/*
 * Hosts the password change screen. onCreate sets the layout, binds the back view and puts a new
 * SecondStepResetPasswordFm into the fm_content container; OnMyClick finishes the activity when
 * the back view is tapped.
 */
package com.app.zzhy.activity.user;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.zzhy.R;
import com.app.shop.activity.main.ManagedActivity;
import com.app.zzhy.fragment.SecondStepResetPasswordFm;

public class ResetPassword extends ManagedActivity {
	@Bind(R.id.ll_left)
	LinearLayout llLeft;

	private Context context;
	public FragmentManager fragmentManager;
	public FragmentTransaction fragmentTransaction;
	public SecondStepResetPasswordFm secondStepFragment;
	
	/**初始化视图*/
	private void initView() {
		// A fresh fragment is created on every onCreate, and replace removes whatever fm_content
		// held before adding it.
		secondStepFragment = new SecondStepResetPasswordFm();	//第二步修改填写新密码的碎片
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fm_content, secondStepFragment);
		fragmentTransaction.commit();
	}

	@OnClick({ R.id.ll_left })
	void OnMyClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	@SuppressLint("CommitTransaction")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_main_reset_password);
		ActivityStack.getInstance().push(this);
		// Binding and initView both run after setContentView, because the back view and the
		// fm_content container must already be in the layout.
		ButterKnife.bind(this);
		context = this;
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
