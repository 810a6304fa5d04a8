/*
 * Shows an exchange page in a WebView. It loads the URL from the "url" extra or, when none is
 * given, the address made from ApiUrls.exchangeUrl plus the saved user_id. The WebView is set up
 * with JavaScript, DOM storage and caching on and zoom off. Navigating to an address ending in
 * "user_center" closes the screen. onDestroy stops and destroys the WebView.
 */
package com.app.zzhy.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.util.ActivityStack;
import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;

public class ExchangeActivity extends Activity{

    @Bind(R.id.wv_exchange)
    WebView wvExchange = null;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        // Example: with no url extra and a stored user_id of "15", the page loaded is exchangeUrl
        // followed directly by "15".
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            loadExchangePage(ApiUrls.exchangeUrl + PrefsUtils.getString(context, "user_id"));
        } else {
            loadExchangePage(url);
        }
    }
    /**
     * 加载兑换页
     *
     * @param url 兑换页地址
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadExchangePage(String url) {
        WebSettings webSettings = wvExchange.getSettings();
        // The suffix is appended to the WebView's existing agent string rather than replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ApiUrls.userAgentSuffix); // 标识自己的userAgent（UA）
		/*
		 * 不支持屏幕缩放
		 */
        webSettings.setSupportZoom(false);
        /*
		 * 不显示webview缩放按钮
		 */
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		/*
		 * 开启本地文件读取;
		 */
        webSettings.setAllowFileAccess(true);
        // 缓存
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(false);
		/*
		 * 支持自动加载图片;
		 */
        webSettings.setLoadsImagesAutomatically(true);
		/*
		 * 支持js;
		 */
        webSettings.setJavaScriptEnabled(true);

        wvExchange.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith("user_center")) {
                    finish();
                }
                return false;
            }
        });
        wvExchange.loadUrl(url); // loadUrl 请求url。
    }

    /**
     * The WebView is stopped and destroyed after the superclass call, and the field is nulled, so
     * nothing may use wvExchange after this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        wvExchange.stopLoading();// 停止加载
        wvExchange.destroy();// 销毁WebView
        wvExchange = null;
    }
}
