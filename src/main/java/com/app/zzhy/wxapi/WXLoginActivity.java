/*
 * Runs WeChat authorisation, then logs in with the returned code, finishing itself on every path.
 * The code is sent to the login URL on an IO worker, and the response's status picks the outcome.
 * Status 0 stores the user and marks LoginFm logged in. Status 2 marks a WeChat login and opens
 * AccountBindWxOptionActivity with the profile. Any other status shows the server message or a
 * network error, and all UI work is posted back with runOnUiThread.
 */
package com.app.zzhy.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.zzhy.activity.user.AccountBindWxOptionActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;
import com.tencent.mm.opensdk.WXApi;

import java.net.URLEncoder;

/**
 * 微信登录：向微信取授权码，再用授权码登录。已绑定账号直接登录；未绑定去绑定已有账号或注册。
 */
public class WXLoginActivity extends Activity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		final String code = WXApi.requestAuthCode();
		// 用户取消授权
		if (code == null) {
			finish();
			return;
		}
		// Checked before any worker starts, so an offline user gets a toast at once instead of an
		// empty response.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			ToastUtil.showNetworkError(getApplicationContext());
			finish();
			return;
		}
		ThreadUtil.executeIo(new Runnable() {
			@Override
			public void run() {
				// Starts empty so a failed request reaches the final branch, where an empty result
				// shows the network error.
				String response = "";
				try {
					// The code is URL-encoded because it is appended as a query value.
					response = HttpUtils.httpRequest(ApiUrls.weixinLoginUrl + "&code=" + URLEncoder.encode(code, "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final variable so the posted Runnables can read it.
				final String result = response;
				String status = HttpUtils.getJsonString(result, "status");
				if (status.equals("0")) {
					// 已绑定：同普通登录
					PrefsUtils.putString(context, "user_id", HttpUtils.getJsonString(result, "user_id"));
					PrefsUtils.putString(context, "user_name", HttpUtils.getJsonString(result, "user_name"));
					PrefsUtils.putString(context, "isWxLogin", "1");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LoginFm.isLogin = true;
							LoginFm.loginDone = true;
							// RESULT_OK tells the activity that started this one that the login
							// succeeded.
							setResult(RESULT_OK);
							finish();
						}
					});
				} else if (status.equals("2")) {
					// 未绑定：绑定已有账号或注册（放弃时AccountBindWxOptionActivity清除isWxLogin）
					PrefsUtils.putString(context, "isWxLogin", "1");
					// The nickname, unionid and sex go to the bind screen as extras; finishing
					// afterwards keeps Back from returning here.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(context, AccountBindWxOptionActivity.class);
							intent.putExtra("wxNickName", HttpUtils.getJsonString(result, "nickname"));
							intent.putExtra("unionid", HttpUtils.getJsonString(result, "unionid"));
							intent.putExtra("sex", HttpUtils.getJsonString(result, "sex"));
							startActivity(intent);
							finish();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An empty result means the request threw or returned nothing;
							// otherwise the server's msg is shown.
							if (result.length() == 0)
								ToastUtil.showNetworkError(getApplicationContext());
							else
								ToastUtil.showToast(getApplicationContext(), HttpUtils.getJsonString(result, "msg"));
							finish();
						}
					});
				}
			}
		});
	}
}
