/*
 * Shows a public-account page in a configured WebView. onCreate binds the views, sets the title
 * bar and calls loadWebPage, which sets zoom, storage, cache and JavaScript options. loadWebPage
 * also keeps link navigation inside the WebView and attaches touch and long-press listeners. The
 * touch listener records the last touch point, and the long-press listener stores the URL of a
 * pressed image in hitTestExtra. onDestroy stops and destroys the WebView.
 */
package com.app.zzhy.activity.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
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

public class WeiXinServerActivity extends Activity {
    private Context context;
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.web)
    WebView webview = null;

    /**
     * Holds the image URL from the last long press on an image; other long presses leave it
     * unchanged.
     */
    private String hitTestExtra;

    /**
     * Updated on every touch event the WebView receives, in view-local pixels truncated to int.
     */
    private int touchX;
    private int touchY;

    // 记录最近一次触摸位置
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            // Returning false leaves the event unconsumed, so the WebView still scrolls and
            // detects long presses.
            return false;
        }
    };


    // 长按图片时记录图片地址
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The hit test reflects the last touch on the page; for IMAGE_TYPE, getExtra gives the
            // image's URL.
            WebView.HitTestResult hr = ((WebView) v).getHitTestResult();
            if (null == hr) {
                return false;
            }

            int type = hr.getType();
            switch (type) {
                case WebView.HitTestResult.UNKNOWN_TYPE:
                    break;
                case WebView.HitTestResult.IMAGE_TYPE:
                    hitTestExtra = hr.getExtra();
                    break;
                default:
                    break;
            }
            // Returning false lets the WebView's own long-press handling go on.
            return false;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebPage(String url) {

        WebSettings webSettings = webview.getSettings();

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //可使用file开头的资源
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webview.getSettings().setSaveFormData(false);
        //开启h5(APPcache)缓存功能
        webSettings.setAppCacheEnabled(true);
        // Set to true here but false again below; the later call wins, so the page is not zoomed
        // out to fit.
        webview.getSettings().setLoadWithOverviewMode(true);


        // 使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setLoadWithOverviewMode(false);

        webview.getSettings().setLoadsImagesAutomatically(true);

        webSettings.setJavaScriptEnabled(true);

        // Returning false lets the WebView load each link itself, so navigation stays on this
        // screen rather than opening a browser.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // The listeners go on before loadUrl, so they are already active when the page appears.
        webview.setOnTouchListener(touchListener);
        webview.setOnLongClickListener(longClickListener);
        webview.loadUrl(url);

    }

    private void initView() {
        title.setText("微信公众号");
        imgRight.setVisibility(View.GONE);

    }


    @OnClick(R.id.ll_left)
    void OnMyClick(View view) {
        switch (view.getId()) {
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
        setContentView(R.layout.weixin_server);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        initView();
        // Called after initView and bind, because loadWebPage configures the bound webview.
        loadWebPage(ApiUrls.wechatUrl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.stopLoading();
        webview.destroy();
        webview = null;
    }
}
