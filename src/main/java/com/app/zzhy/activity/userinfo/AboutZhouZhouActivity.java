/*
 * Shows an about page in a WebView. onCreate sets the layout, pushes the activity onto the shared
 * stack, binds views, sets the header text, then configures the WebView and loads the about URL.
 * Tapping the left header area finishes the activity, and onDestroy stops and destroys the
 * WebView.
 */
package com.app.zzhy.activity.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

public class AboutZhouZhouActivity extends Activity {
	@Bind(R.id.ll_left)
	LinearLayout llleft;
	@Bind(R.id.ll_right)
	LinearLayout llright;
	@Bind(R.id.img_right)
	ImageView imgRight;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.web)
	WebView webview = null;
	private Context context;

	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebPage(final String url) {
		// The settings must be applied before loadUrl at the end, or the first page load would use
		// the defaults.
		final WebSettings set = webview.getSettings();
		String ua = set.getUserAgentString();
		// The app suffix is added to the WebView's default user agent instead of replacing it.
		set.setUserAgentString(ua + ApiUrls.userAgentSuffix);
		set.setSupportZoom(false);
		set.setBuiltInZoomControls(false);
		set.setUseWideViewPort(false);
		set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		set.setAllowFileAccess(true);
		set.setDatabaseEnabled(true);
		set.setDomStorageEnabled(true);
		set.setSaveFormData(false);
		set.setAppCacheEnabled(true);
		set.setLoadWithOverviewMode(true);
		set.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Overrides the true set a few lines above, so overview mode ends up off.
		set.setLoadWithOverviewMode(false);
		set.setLoadsImagesAutomatically(true);
		set.setJavaScriptEnabled(true);

		// Returning false lets the WebView load each followed link itself instead of handing it to
		// another app.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		// loaded only once the settings and client above apply to it
		webview.loadUrl(url);
	}

	private void initView() {
		title.setText("关于星禾");
		imgRight.setVisibility(View.GONE);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because bind looks up views in it.
		setContentView(R.layout.about_zhouzhou_activity);
		ActivityStack.getInstance().push(this);
		ButterKnife.bind(this);
		context = this;
		initView();
		loadWebPage(ApiUrls.aboutUsUrl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The load is stopped before destroy, and the field is nulled so the destroyed WebView is
		// not used again.
		webview.stopLoading();
		webview.destroy();
		webview = null;
	}
}
