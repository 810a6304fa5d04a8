/*
 * Hosts a payment web page in a WebView and reports the outcome to the caller through setResult.
 * The caller passes the start page as the "url" extra and the order number as the "orderSn" extra.
 * onCreate sets the layout and calls init, which reads both extras, wires the title bar,
 * configures the WebView, clears cookies and loads the page. Each navigation goes first to
 * CMBKeyboardFunc, and a navigation to ApiUrls.apiUrl starts the order status query that ends the
 * activity.
 */
package com.app.zzhy.cmbankapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cmb.pb.util.CMBKeyboardFunc;

import com.app.util.ActivityStack;
import com.app.util.HttpUtils;
import com.app.util.ThreadUtil;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;

/**
 * 招商银行 一网通支付页面
 */
public class CMBankActivity extends Activity implements View.OnClickListener {

	/** WebView */
	private static WebView webview = null;
	/** URL 输入框 */
	EditText urlEditText = null;

	ImageView imgLeft = null;
	ImageView imgRight = null;
	TextView tvTitle = null;
	/**
	 * Read from the "orderSn" extra in init and appended to the pay status query when the payment
	 * page finishes.
	 */
	public String orderSn = "";

	/**
	 * init
	 */
	public void init() {
		// Must be read before clearCookiesAndLoad runs below, because that method loads whatever
		// url holds.
		url = getIntent().getStringExtra("url");
		orderSn = getIntent().getStringExtra("orderSn");
		webview = (WebView) this.findViewById(R.id.webview);
		urlEditText = (EditText) findViewById(R.id.editText1);
		imgLeft = (ImageView) findViewById(R.id.img_left);
		imgRight = (ImageView) findViewById(R.id.img_right);
		View llLeft = findViewById(R.id.ll_left);
		tvTitle = (TextView) findViewById(R.id.title);
		llLeft.setOnClickListener(this);
		imgLeft.setBackgroundResource(R.drawable.top_arrows);
		imgRight.setVisibility(View.GONE);
		tvTitle.setText("一网通支付");
		urlEditText.setText(url);

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);// 让WebView支持JS
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(false);
		clearCookiesAndLoad();
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String weburl) {
				// A new CMBKeyboardFunc is built for every navigation. When HandleUrlCall returns
				// true, it has consumed the URL and the WebView does not load it.
				CMBKeyboardFunc cmbKeyboardFunc = new CMBKeyboardFunc(CMBankActivity.this);
				// 解析键盘请求

				if (cmbKeyboardFunc.HandleUrlCall(webview, weburl))
					return true;
				else {
					// Navigating to apiUrl marks the end of payment. Loading stops and the
					// order status is queried on a background task. Status "0" returns RESULT_OK
					// and any other status returns RESULT_CANCELED. If an exception is thrown, the
					// page stays open with no result set.
					if (weburl.startsWith(ApiUrls.apiUrl)) {
						view.stopLoading();
						// The status request runs on ThreadUtil's long-task executor, so this
						// WebView callback returns without waiting for the network reply.
						ThreadUtil.executeLongTask(new Runnable() {

							@Override
							public void run() {
								try {
									Intent backIntent = new Intent();
									String result = HttpUtils.httpRequest(ApiUrls.orderPayStatusUrl + "&orderSn=" + orderSn);
									if(HttpUtils.getJsonString(result, "status").equals("0")){
									setResult(RESULT_OK, backIntent);
									finish();
									}else{
										setResult(RESULT_CANCELED, backIntent);
										finish();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

						return false;

					} else {
						// 普通请求

					}
				}

				// Any other URL falls through to the default WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, weburl);
			}
		});

	}

	/**
	 * 清除Cookies，并重新请求页面
	 */
	private void clearCookiesAndLoad() {
		try {
			// createInstance must run before CookieSyncManager.getInstance, which otherwise
			// throws. Any exception here is only printed, and the page still loads below.
			CookieSyncManager.createInstance(getApplicationContext());
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		webview.loadUrl(url);
	}

	/**
	 * Starts empty and is replaced from the "url" extra in init before the first load.
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cmbank);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// init looks views up by id, so it has to run after setContentView.
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops loading, then destroys the WebView, and clears the static field so it no longer
		// references the destroyed view.
		webview.stopLoading();
		webview.destroy();
		webview = null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_left:
			// Closing through the back area sets no result, so the caller receives Android's
			// default RESULT_CANCELED.
			ActivityStack.getInstance().finishActivity(this);
			break;
		default:
			break;
		}

	}
}
