/*
 * Turns the errCode extra into a toast and a flag, then finishes without a layout.
 */
package com.app.zzhy.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.app.util.ToastUtil;
import com.tencent.mm.opensdk.WXApi;

/**
 * 微信支付结果回调：显示结果后关闭。支付成功时置payShown，PayActivity回到前台时据此弹出支付成功窗口。
 */
public class WXPayEntryActivity extends Activity {

	/**
	 * Set only here and never reset in this class.
	 */
	public static boolean payShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing errCode counts as a user cancel, so only an explicit ERR_OK shows success.
		int errCode = getIntent().getIntExtra("errCode", WXApi.ERR_USER_CANCEL);
		if (errCode == WXApi.ERR_OK) {
			ToastUtil.showToast(getApplicationContext(), "支付成功");
			payShown = true;
		} else {
			ToastUtil.showToast(getApplicationContext(), "支付未完成");
		}
		finish();
	}
}
