/*
 * Shows a promotional web page in a WebView and turns taps on known links into native screens.
 * onCreate reads the launch bundle to choose the flash-sale page or a topic page, and initWebView
 * loads it through LinkWebViewClient. That client intercepts recognised URL patterns and requests
 * share metadata after each finished page. Network work for share info, coupon claims and
 * group-buy checks runs on ThreadUtil's IO executor and reports back through the main-thread
 * handler, which dismisses the progress dialog and may show a toast. The share button uses the
 * collected share fields, and the back paths walk the web history until the start URL, with a
 * detour to MainActivity when the screen was opened from an ad.
 */
package com.app.zzhy.activity.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.common.CommonActivity;
import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.activity.user.ExchangeActivity;
import com.app.zzhy.activity.user.UserLogin;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;
import com.app.zzhy.share.ShareHelper;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动页面
 */
public class FlashSaleActivity extends Activity {

    /**
     * Injected by ButterKnife.bind in onCreate, so every bound view is null before that call; the
     * WebView reference is cleared again in onDestroy.
     */
    @Bind(R.id.web)
    WebView webview = null;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.img_right)
    ImageView imgright;
    @Bind(R.id.img_left)
    ImageView imgleft;
    @Bind(R.id.title)
    TextView tvTtitle;

    /**
     * Set to this in onCreate and used as the Context for toasts, intents and stored preferences,
     * including inside the worker runnables.
     */
    private Context context;
    /**
     * Launch bundle from the "bundle" extra; it must be present, because onCreate, OnMyClick and
     * onKeyDown all read from it without a null check.
     */
    private Bundle bundle;
    /**
     * Start page chosen in onCreate; onBackPressed compares the WebView's current URL with it to
     * decide when to leave instead of going back. It stays empty when the mode flag is neither
     * "YES" nor "NO".
     */
    private String url = "";
    // 活动ID
    private String id;
    //是否是限时抢购的标识
    private String isFlashSale;

    /**
     * Created in onCreate; fetchShareInfo shows it, and any message reaching the handler dismisses
     * it.
     */
    private ProgressDialog dialog = null;

    // 活动标题，分享拿
    private String title;
    // 分享出去的URL
    private String shareUrl;
    // 分享出去的图片
    private String shareImg = "";
    // 分享出去的标题
    private String shareName = "";
    // 分享出去的描述
    private String shareDesc = "";

    private ShareHelper shareDialog;
    /**
     * Holds the bytes of the most recent Base64 search payload decoded from an intercepted link.
     */
    private byte[] searchBytes;
    /**
     * Query suffixes appended to the share-info request; onPageFinished copies one of them into
     * tag according to the mode flag.
     */
    private String activityTag = "&tag=activity";
    private String limitSaleTag = "&tag=limit_sale";
    private String tag = "";
    /**
     * Shared by both search branches; if an encoded payload fails to parse as JSON, the keywords
     * from an earlier search are passed on unchanged.
     */
    String keywords;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * dialog and show toasts. Every message first dismisses a showing dialog; what 2 toasts obj
     * when it is non-null, what 3 shows the network-error toast, and any other code, such as the 1
     * sent after share info, only dismisses.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case 2:
                    if (msg.obj != null) {
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
            }
        }
    };

    /**
     * Called once from onCreate after the views are bound. Each setWebViewClient call replaces the
     * previous client, so the client in effect is LinkWebViewClient, while the WebChromeClient
     * drives the title bar.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        // setMixedContentMode exists from API 21, so older devices skip this call and keep their
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();
        // The default user agent is kept and ApiUrls.userAgentSuffix is appended to it rather than
        // replacing it.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + ApiUrls.userAgentSuffix);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setLoadsImagesAutomatically(true); // 图片资源的加载
        webSettings.setJavaScriptEnabled(true); // 响应js事件

        webview.setWebViewClient(new WebViewClient() {
            // 重写WebView打开新的url,去掉了系统内部浏览器打开新连接的问题
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        webview.setWebViewClient(new LinkWebViewClient());
        // The title bar shows the fixed placeholder until progress passes 50, then the page's own
        // title, which is also stored in title for the share-info request and the left-button
        // check. At progress 30 the placeholder shows; at 80 the page title does.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                tvTtitle.setText("活动");
                if (newProgress > 50) {
                    title = view.getTitle();
                    tvTtitle.setText(title);
                }
            }
        });
    }

    /**
     * Claims a coupon for the signed-in user. With no network it posts message 3; otherwise the IO
     * executor requests ApiUrls.couponGoodsUrl + id with the stored user_id and ApiUrls.appSign.
     * The server's "msg" value, or a fixed error text if anything throws, comes back as message 2
     * and is toasted on the main thread.
     */
    private void fetchCoupon(final String id) {
        int networkStatus = NetworkUtils.getNetworkType(context);
        if (networkStatus == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    try {
                        String requestUrl = ApiUrls.couponGoodsUrl + id + "&userId="
                                + PrefsUtils.getString(context, "user_id") + "&sign=" + ApiUrls.appSign;
                        String result = HttpUtils.httpRequest(requestUrl);
                        String msg = HttpUtils.getJsonString(result, "msg");
                        Message message = new Message();
                        message.what = 2;
                        message.obj = msg;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "数据异常";
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Cuts the group-buy values out of the link by position. The URL must hold &group_buy_id=,
     * &goods_id= and &parent_user_id= in that order, each value running up to the next marker. For
     * "...&group_buy_id=7&goods_id=12&parent_user_id=3" it gets 7, 12 and 3; a missing or
     * reordered marker makes substring throw here, on the calling thread.
     */
    private void checkGroupBuy(String url) {
        int groupBuyIdAt = url.indexOf("&group_buy_id=");
        int goodsIdAt = url.indexOf("&goods_id=");
        int parentUserIdAt = url.indexOf("&parent_user_id=");
        String groupBuyId = url.substring(groupBuyIdAt + "&group_buy_id=".length(),
                goodsIdAt);
        String goodsId = url.substring(goodsIdAt + "&goods_id=".length(),
                parentUserIdAt);
        String parentUserId = url.substring(parentUserIdAt + "&parent_user_id=".length());
        // The check request also carries the stored user_id and ApiUrls.appSign. It is built
        // before the network check, so the worker only captures the final string.
        final String checkUrl = ApiUrls.apiUrl + "app.php?m=flow&act=checkGroupBuy&group_buy_id="
                + groupBuyId + "&goods_id=" + goodsId + "&parent_user_id=" + parentUserId + "&user_id="
                + PrefsUtils.getString(context, "user_id") + "&sign=" + ApiUrls.appSign;
        int networkStatus = NetworkUtils.getNetworkType(context);
        if (networkStatus == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequest(checkUrl);
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // Status "0" lets the purchase proceed: the server's goods_id, ps_style,
                        // parent_user_id, group_buy_goods_id and group_buy_id go under "values" to
                        // SettleAccountsActivity with recType "1". Any other status toasts the
                        // server's msg.
                        if (status.equals("0")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("goodsId", jsonObject.getString("goods_id"));
                            bundle.putString("psStyle", jsonObject.getString("ps_style"));
                            bundle.putString("parent_user_id", jsonObject.getString("parent_user_id"));
                            bundle.putString("group_buy_goods_id", jsonObject.getString("group_buy_goods_id"));
                            bundle.putString("group_buy_id", jsonObject.getString("group_buy_id"));
                            bundle.putString("recType", "1");
                            intent.putExtra("values", bundle);
                            intent.setClass(context, SettleAccountsActivity.class);
                            startActivity(intent);
                        } else {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = jsonObject.getString("msg");
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        // A failed request, a response that is not JSON or a missing key all end
                        // here as the generic error toast.
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 2;
                        message.obj = "数据异常";
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Requests share metadata for the current page title plus the mode tag, showing the progress
     * dialog until the handler gets message 1 (done) or message 2 (failure; no toast, because obj
     * is null). The share fields are replaced only when status is "0", so a rejected request keeps
     * the earlier or default values.
     */
    private void fetchShareInfo(final String tag) {
        int networkStatus = NetworkUtils.getNetworkType(context);
        if (networkStatus == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            dialog.show();
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    try {
                        // URLEncoder.encode throws if title is still null, for example before
                        // progress has passed 50; the catch then posts message 2, which only
                        // dismisses the dialog.
                        String requestUrl = ApiUrls.shareActiveUrl + "&title="
                                + URLEncoder.encode(title, "utf-8")
                                + tag;
                        String result = HttpUtils.httpRequest(requestUrl);
                        JSONObject jsonObject = new JSONObject(result);
                        String status = HttpUtils.getJsonString(result, "status");
                        // The four share fields are written here on the worker thread and read
                        // later by share on the main thread.
                        if (status.equals("0")) {
                            shareUrl = jsonObject.getString("url");
                            shareImg = jsonObject.getString("img");
                            shareName = jsonObject.getString("name");
                            shareDesc = jsonObject.getString("desc");
                        }
                        handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        }
    }

    /**
     * Fills empty share fields with defaults before building the dialog: the app name for name and
     * description, and ApiUrls.baseUrl + "shareLogo.png" for the image. shareUrl gets no default;
     * it holds the value from the last successful share-info response, or null if none has
     * arrived.
     */
    private void share() {
        if (shareName.equals(""))
            shareName = getResources().getString(R.string.app_name);
        if (shareImg.equals(""))
            shareImg = ApiUrls.baseUrl + "shareLogo.png";
        if (shareDesc.equals(""))
            shareDesc = getResources().getString(R.string.app_name);
        // A new ShareHelper is built on every tap, and setShareContent, initSsoHandlers and
        // shareWithPlatforms are called in that order.
        shareDialog = new ShareHelper(context, shareName, shareImg, shareDesc, shareUrl);
        shareDialog.setShareContent();
        shareDialog.initSsoHandlers();
        shareDialog.shareWithPlatforms();
    }

    /**
     * Click target for both header containers, attached by the generated binder.
     */
    @OnClick({R.id.ll_right, R.id.ll_left})
    void OnMyClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                share();
                break;
            case R.id.ll_left:
                // AD广告页跳转来的
                String isAD = bundle.getString("isAD");
                if (isAD != null && isAD.equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(FlashSaleActivity.this.context, MainActivity.class);
                    startActivity(intent);
                }
                // On a page whose title equals the flash-sale literal the screen closes at once;
                // on any other page the press goes through onBackPressed and may only step back in
                // the web history.
                if ("限时抢购".equals(title)) {
                    finish();
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Steps back through the WebView history until the page showing is the start URL, then leaves
     * the activity. Leaving also happens when there is no history. The match is an exact string
     * comparison against url.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            if (webview.getUrl().equals(url)) {
                super.onBackPressed();
            } else {
                webview.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Expects a "bundle" extra whose "isAfterSale" is "YES" for the flash-sale list, or "NO" for a
     * topic whose id is in "brandId". With "NO" and brandId "15", the page is ApiUrls.topicUrl +
     * "15&user_code=" + the stored user_id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_sale_activity);
        ButterKnife.bind(this);
        context = this;
        tvTtitle.setText("活动");
        llRight.setVisibility(View.VISIBLE);
        // The dialog must exist before any page finishes loading, because fetchShareInfo calls
        // show on it.
        dialog = ProgressDialogHelper.createProgressDialog(context);
        bundle = getIntent().getBundleExtra("bundle");
        // A missing "isAfterSale" value leaves isFlashSale null, and the equals call on the next
        // branch would then throw.
        isFlashSale = bundle.getString("isAfterSale");
        id = bundle.getString("brandId");
        if (isFlashSale.equals("YES")) {
            url = ApiUrls.limitBuyUrl + "?user_code="
                    + PrefsUtils.getString(context, "user_id");
        } else if (isFlashSale.equals("NO")) {
            url = ApiUrls.topicUrl + id + "&user_code="
                    + PrefsUtils.getString(context, "user_id");
        }
        initWebView(url);
    }

    /**
     * Stops loading and destroys the WebView to release its resources, then drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.stopLoading();
        webview.destroy();
        webview = null;
    }


    /**
     * Consumes only a first back press (repeat count 0) on a screen opened from an ad: it opens
     * MainActivity and finishes. Every other key, including back in the normal case, goes to the
     * default handling, which for back calls onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        String isAD = bundle.getString("isAD");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // AD广告页跳转来的
            if (isAD != null && isAD.equals("1")) {
                Intent intent = new Intent();
                intent.setClass(FlashSaleActivity.this.context, MainActivity.class);
                startActivity(intent);
                finish();
                isExit = true;
            }
        }
        if (!isExit) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Page timing for analytics: StatService and MobclickAgent end the "FlashSale" page here and
     * start it again in onResume, so these calls stay paired with the ones in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "FlashSale");
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("FlashSale");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(context, "FlashSale");
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("FlashSale");
    }


    /**
     * Navigation policy for the WebView: it maps recognised link patterns to native screens and
     * starts the share-info fetch after each page load.
     */
    private class LinkWebViewClient extends WebViewClient {

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // The tag follows the mode flag; for any other flag it keeps its previous value, which
            // starts empty. This runs on every finished page, including pages reached by following
            // links, so share info is fetched again each time.
            if (isFlashSale.equals("YES")) {
                tag = limitSaleTag;
            } else if (isFlashSale.equals("NO")) {
                tag = activityTag;
            }
            fetchShareInfo(tag);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling on any certificate error leaves the page unloaded, and the user is
            // offered no way to continue.
            handler.cancel(); // 证书无效时不继续加载
        }

        /**
         * Patterns are tested in order with contains, so the first match wins when a URL fits
         * several. Matching branches return true so the WebView does not load the link itself; any
         * other URL falls through to the default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (url != null) {
                if (url.contains("zzhy/login?log=true")) {// 登录
                    intent.setClass(context, UserLogin.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("goods.php?id=")) {// 商品详情页进入
                    // The id is all text after the marker, including any later query parameters:
                    // ".../goods.php?id=42&from=x" gives "42&from=x". The detail screen gets the
                    // link with the stored user_id appended.
                    int a = url.indexOf("goods.php?id=");
                    String str = url.substring(a + "goods.php?id=".length());
                    intent.setClass(context, GoodDetail.class);
                    intent.putExtra("id", str);
                    intent.putExtra("url",
                            url + "&user_id=" + PrefsUtils.getString(context, "user_id"));
                    startActivity(intent);
                    return true;
                } else if (url.contains("category.php?c_id=")) {// 分类页面进入
                    int a = url.indexOf("category.php?c_id=");
                    String str = url.substring(a + "category.php?c_id="
                            .length());
                    bundle.putString("categoryId", str);
                    bundle.putString("title", "");
                    // The CRA_STATUS values used in this client are 1 with brandId, 2 with
                    // categoryId and 3 with keywords.
                    bundle.putInt("CRA_STATUS", 2);
                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, CategoryResultActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("search.php?encode=")) {// Base64编码的搜索
                    // lastIndexOf picks the final marker. The rest of the URL is Base64-decoded
                    // and the bytes are turned into a string with the platform default charset,
                    // then read as JSON for its "keywords" key.
                    int a = url.lastIndexOf("search.php?encode=");
                    String str1 = url.substring(a
                            + "search.php?encode=".length());
                    searchBytes = Base64.decode(str1, Base64.DEFAULT);
                    String searchJson = new String(searchBytes);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(searchJson);
                        keywords = jsonObject.getString("keywords");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("keywords", keywords);
                    bundle.putInt("CRA_STATUS", 3);
                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, CategoryResultActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("search.php?keywords=")) {// 普通搜索
                    // The plain keyword text is URL-decoded as UTF-8, so "a+b" becomes "a b"; if
                    // the encoding is unsupported, the raw text is kept.
                    int a = url.lastIndexOf("search.php?keywords=");
                    keywords = url.substring(a
                            + "search.php?keywords=".length());
                    try {
                        keywords = URLDecoder.decode(keywords, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("keywords", keywords);
                    bundle.putInt("CRA_STATUS", 3);
                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, CategoryResultActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("topic.php?topic_id=")) {// 活动进入

                    // A topic link opens another instance of this activity in topic mode, passing
                    // the text after the marker as brandId.
                    int a = url.indexOf("topic.php?topic_id=");
                    String str = url.substring(a
                            + "topic.php?topic_id=".length());
                    bundle.putString("brandId", str);
                    bundle.putString("isAfterSale", "NO");
                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, FlashSaleActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("recommend_goods.php?act=")) {
                    intent.putExtra("url", url);
                    intent.setClass(context, CommonActivity.class);
                    startActivity(intent);
                    return true;

                } else if (url.contains("user.php?act=bills")) {
                    // The bills, pull_new, exchange, group-buy and coupon links all depend on
                    // LoginFm.loginDone; when it is false, the login screen opens instead.
                    if (LoginFm.loginDone) {
                        intent.putExtra("url",
                                url + "&user_id=" + PrefsUtils.getString(context, "user_id"));
                        intent.setClass(context, CommonActivity.class);
                    } else {
                        intent.setClass(context, UserLogin.class);
                    }
                    startActivity(intent);
                    return true;
                } else if (url.contains("brands.php?b_id=")) {// 品牌
                    int a = url.lastIndexOf("brands.php?b_id=");
                    String str = url.substring(a
                            + "brands.php?b_id=".length());
                    bundle.putString("brandId", str);
                    bundle.putInt("CRA_STATUS", 1);
                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, CategoryResultActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("topic_o2o.php")) {
                    intent.putExtra("url", url);
                    intent.setClass(context, CommonActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("recommend_goods.php?act=")) {
                    intent.putExtra("url", url);
                    intent.setClass(context, CommonActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("article.php?act=detail&a_id=")) {
                    intent.putExtra("url", url);
                    intent.setClass(context, CommonActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("user.php?act=new_user")) {
                    // Unlike bills and pull_new, this link gets the user_id appended without a
                    // login check.
                    intent.putExtra("url",
                            url + "&user_id=" + PrefsUtils.getString(context, "user_id"));
                    intent.setClass(context, CommonActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url.contains("pull_new.php?act=pull_new")) {
                    if (LoginFm.loginDone) {
                        intent.putExtra("url",
                                url + "&user_id=" + PrefsUtils.getString(context, "user_id"));
                        intent.setClass(context, CommonActivity.class);
                    } else {
                        intent.setClass(context, UserLogin.class);
                    }
                    startActivity(intent);
                    return true;
                } else if (url.contains("group_buy.php?act=buy")) {// 拼团
                    if (LoginFm.loginDone) {
                        // For a signed-in user, checkGroupBuy parses the link on this callback and
                        // passes the network check to the IO executor.
                        checkGroupBuy(url);
                    } else {
                        intent.setClass(context, UserLogin.class);
                        startActivity(intent);
                    }
                    return true;

                } else if (url.contains("exchange.php?user_id=")) {
                    if (LoginFm.loginDone) {
                        // Here the stored user_id is appended with no separator, so the link must
                        // end with "user_id=": "...exchange.php?user_id=" plus "88" gives
                        // "...exchange.php?user_id=88".
                        intent.putExtra("url",
                                url + PrefsUtils.getString(context, "user_id"));
                        intent.setClass(context, ExchangeActivity.class);
                    } else {
                        intent.setClass(context, UserLogin.class);
                    }
                    startActivity(intent);
                    return true;

                } else if (url.contains("goods.php?act=get_coupon_of_goods&id=")) {// 领取优惠券
                    // The coupon id is the text after the marker. fetchCoupon reports the outcome
                    // as a toast, and the WebView stays on the current page.
                    if (LoginFm.loginDone) {
                        int a = url.indexOf("goods.php?act=get_coupon_of_goods&id=");
                        String id = url.substring(a
                                + "goods.php?act=get_coupon_of_goods&id=".length());
                        fetchCoupon(id);
                    } else {
                        intent.setClass(context, UserLogin.class);
                        startActivity(intent);
                    }
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
