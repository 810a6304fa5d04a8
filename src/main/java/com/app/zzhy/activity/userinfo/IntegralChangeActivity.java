/*
 * Shows the points exchange page in a WebView. onCreate binds the views, sets the title, hides the
 * right icon and then loads ApiUrls.pointsUrl. Before loading, JavaScript, DOM storage and
 * database are turned on, and ApiUrls.userAgentSuffix is added to the agent. Links open in the
 * same WebView because shouldOverrideUrlLoading returns false. onDestroy stops and destroys the
 * WebView and then drops the reference.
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

/**
 * 积分兑换
 */
public class IntegralChangeActivity extends Activity {
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    private Context context;
    /**
     * Starts null and is filled by ButterKnife.bind in onCreate, so loadWebPage must run after
     * bind.
     */
    @Bind(R.id.web)
    WebView webview = null;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String webUrl) {
        WebSettings setting = webview.getSettings();
        String oldUA = setting.getUserAgentString();
        // The suffix is appended to the WebView's default agent, so requests send the default
        // agent followed by ApiUrls.userAgentSuffix.
        setting.setUserAgentString(oldUA + ApiUrls.userAgentSuffix);
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setUseWideViewPort(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setAllowFileAccess(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setSaveFormData(false);	//不保存表单数据
        setting.setAppCacheEnabled(true);
        setting.setLoadWithOverviewMode(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // This later call overrides the true set two lines up, so pages are not zoomed out to fit
        // their width.
        setting.setLoadWithOverviewMode(false);
        setting.setLoadsImagesAutomatically(true);	//加载图像
        setting.setJavaScriptEnabled(true); 	//支持js
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each URL itself instead of handing it to
                // another app.
                return false;
            }
        });
        // loaded only once the settings, agent and client above apply to it
        webview.loadUrl(webUrl);
    }

    private void initView() {
        title.setText("积分兑换");
        imgRight.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_left})
    void OnMyClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_rank);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        initView();
        // Called after initView and bind, since it uses the bound webview.
        loadWebPage(ApiUrls.pointsUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after destroy so the activity keeps no reference to the destroyed
        // WebView.
        webview.stopLoading();
        webview.destroy();
        webview = null;
    }
}
