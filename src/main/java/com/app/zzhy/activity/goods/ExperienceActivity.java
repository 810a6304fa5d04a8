/*
 * Shows a web page whose address comes from the launching intent's "id" extra, inside a WebView
 * under a fixed title bar. onCreate binds the views and sets the title. It then passes the address
 * to setupWebView, which starts the load and configures the WebView. onDestroy stops and destroys
 * the WebView.
 */
package com.app.zzhy.activity.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;

public class ExperienceActivity extends Activity {

	@Bind(R.id.ll_left)
	LinearLayout llleft;
	@Bind(R.id.ll_right)
	LinearLayout llright;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.img_right)
	ImageView imgRight;

	private Context context;
	@Bind(R.id.web)
	WebView webview = null;
	protected String url = "";

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView(String url) {
		webview.loadUrl(url);
		WebSettings webSettings = webview.getSettings();
		String oldUA = webSettings.getUserAgentString();
		// The app's suffix is appended to the default user agent, so requests carry both.
		String newUA = oldUA + ApiUrls.userAgentSuffix;
		webSettings.setUserAgentString(newUA);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setAllowFileAccess(true);
		// 开启DOM
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSaveFormData(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// This later call wins, so overview mode ends up off.
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every followed link inside this WebView rather than
				// handing it to another app.
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling makes any page with a certificate error fail to load instead of going
				// on.
				handler.cancel();
			}
		});
	}

	private void initView() {
		title.setText("搜索结果");
		imgRight.setVisibility(View.GONE);
	}


	@OnClick({R.id.ll_left})
	void OnMyClick(View v) {
		switch (v.getId()) {
			case R.id.ll_left:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.experience_activity);
		ActivityStack.getInstance().push(this);
		ButterKnife.bind(this);
		context = this;
		initView();
		// The extra named "id" holds the page address that setupWebView loads.
		url = getIntent().getStringExtra("id");
		setupWebView(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping first ends any load in progress. The field is then cleared so it no longer
		// refers to the destroyed view.
		webview.stopLoading();
		webview.destroy();
		webview = null;
	}
}
