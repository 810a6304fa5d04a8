/*
 * Shows a member-points page in a WebView under a fixed title, with the left bar closing the
 * screen. onCreate loads the page after binding and setting up the title bar, and onDestroy stops
 * and destroys the WebView.
 */
package com.app.zzhy.activity.userinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;

public class UserRankActivity extends Activity {

    private Context context;
    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.text)
    TextView textView;
    @Bind(R.id.img_right)
    ImageView imgRight;
    /**
     * Filled by ButterKnife.bind in onCreate, so the WebView is usable only after that call.
     */
    @Bind(R.id.web)
    WebView webview = null;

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


    private void initView() {
        title.setText("会员积分");
        imgRight.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_rank);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        initView();
        // The page is loaded once, after binding, using the WebView's settings as they are; this
        // class sets no WebViewClient.
        webview.loadUrl(ApiUrls.userRankUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any load in progress before destroying the WebView, then drops the reference so
        // the activity no longer holds it.
        webview.stopLoading();
        webview.destroy();
        webview = null;
    }

}
