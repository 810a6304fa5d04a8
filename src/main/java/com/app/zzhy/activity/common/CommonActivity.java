/*
 * Hosts one web page in a WebView and turns certain in-page links into native screens. onCreate
 * reads the starting url from the intent, binds the views, runs initView (which may fetch share
 * data) and then setupWebView. setupWebView installs LinkInterceptClient, which routes links by
 * URL substring, and a ChromeClient that shows JavaScript dialogs natively and keeps the header
 * title in sync. The share fields are filled by the share API, by JsBridge calls from page
 * scripts, or by defaults in prepareShare, and are read when the right header button is tapped.
 */
package com.app.zzhy.activity.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.zzhy.R;
import com.app.zzhy.activity.goods.CategoryResultActivity;
import com.app.zzhy.activity.goods.FlashSaleActivity;
import com.app.zzhy.activity.goods.GoodDetail;
import com.app.zzhy.activity.goods.SettleAccountsActivity;
import com.app.shop.activity.main.ManagedActivity;
import com.app.zzhy.activity.user.ExchangeActivity;
import com.app.zzhy.activity.user.UserLogin;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;
import com.app.zzhy.share.ShareHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonActivity extends ManagedActivity {
    @Bind(R.id.ll_left)
    LinearLayout ll_left;
    @Bind(R.id.ll_right)
    LinearLayout ll_right;
    @Bind(R.id.title)
    TextView tv_title;
    @Bind(R.id.webview)
    WebView webview = null;

    /**
     * Set to this activity in onCreate; the worker runnables and inner clients use it for intents,
     * toasts and preference reads.
     */
    private Context context;
    /**
     * Holds the last keyword parsed from a search link. If decoding the JSON fails, the previous
     * value (null before any search) is what gets sent.
     */
    String keywords;
    private ShareHelper shareDialog;

    /**
     * Raw bytes of the most recent Base64 search parameter; only the encoded-search branch writes
     * it.
     */
    private byte[] decodedBytes;
    /**
     * Starts as the intent's url and is also the link that gets shared. loadShareInfo may replace
     * it, and onBackPressed compares the current page against it.
     */
    private String url = "";
    /**
     * These share fields start empty. JsBridge and loadShareInfo may fill them, and prepareShare
     * substitutes defaults for any that are still empty.
     */
    private String shareImg = "";
    private String shareDesc = "";
    private String shareTitle = "";

    /*
 * 初始化WebView并开始请求
 */
    @SuppressLint("JavascriptInterface")
    private void setupWebView(String url) {
        // setMixedContentMode exists only from API 21, hence the version check; it stops an https
        // page from loading http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.loadUrl(url);
        WebSettings webSettings = webview.getSettings();
        String ua = webSettings.getUserAgentString();
        // Appends ApiUrls.userAgentSuffix to the default user agent, so every request from this
        // page carries it.
        webSettings.setUserAgentString(ua + ApiUrls.userAgentSuffix);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // LayoutAlgorithm是一个枚举，用来指定WebView布局的算法
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // 设置是否应启用JavaScript窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes JsBridge to page scripts as window.control, so a page calls
        // control.androidShareMessage(json).
        webview.addJavascriptInterface(new JsBridge(), "control");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });
        // LinkInterceptClient decides, per link, whether to open a native screen or let the
        // WebView navigate.
        webview.setWebViewClient(new LinkInterceptClient());
        // This anonymous subclass replaces ChromeClient's onProgressChanged; ChromeClient's dialog
        // and title handling still apply.
        webview.setWebChromeClient(new ChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The placeholder shows until more than half the page has loaded, then the page
                // title replaces it. For example, at 30 it reads 活动 and at 60 it reads
                // view.getTitle().
                tv_title.setText("活动");
                if (newProgress > 50) {
                    tv_title.setText(view.getTitle());
                }
            }
        });


    }

    // 子线程里提示
    private void toast(final String text) {
        // Posts the toast to the UI thread, because fetchCoupon, checkGroupBuy and loadShareInfo
        // call it from ThreadUtil.executeIo workers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 优惠券
    private void fetchCoupon(final String couponGoodsId) {
        // Without a network, only the network error is shown and no request is sent. Otherwise the
        // server's msg is toasted, and any exception during the request shows 数据异常 instead.
        int networkType = NetworkUtils.getNetworkType(context);
        if (networkType == NetworkUtils.NETTYPE_NONE) {
            ToastUtil.showNetworkError(context);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String result = "";
                    try {
                        // The id is concatenated straight after ApiUrls.couponGoodsUrl, so that
                        // string must end with the id parameter's name. The user id is read from
                        // preferences at request time.
                        final String couponGoodsUrl = ApiUrls.couponGoodsUrl + couponGoodsId + "&userId=" + PrefsUtils.getString(context, "user_id") + "&sign=" + ApiUrls.appSign;
                        result = HttpUtils.httpRequest(couponGoodsUrl);
                        toast(HttpUtils.getJsonString(result, "msg"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("数据异常");
                    }
                }
            });
        }
    }

    // group_buy.php?act=buy&group_buy_id=1&goods_id=2146&parent_user_id=0

    // 是否有效的拼购，group_buy_id，goods_id，parent_user_id
    private void checkGroupBuy(String url) {
        // Asks the server whether a group buy is still valid before opening checkout. The link
        // must carry group_buy_id, goods_id and parent_user_id in that order, with parent_user_id
        // last. For example, ...&group_buy_id=1&goods_id=2146&parent_user_id=0 yields 1, 2146 and
        // 0.
        String groupBuyIdStr = "&group_buy_id=";
        String goodsIdStr = "&goods_id=";
        String parentUserIdStr = "&parent_user_id=";

        int groupBuyIdIndex = url.indexOf(groupBuyIdStr);
        int goodsIdIndex = url.indexOf(goodsIdStr);
        int parentUserIdIndex = url.indexOf(parentUserIdStr);

        // Each value runs from the end of its key to the start of the next key. A missing or
        // reordered key makes substring throw StringIndexOutOfBoundsException before any request
        // is made.
        final String group_buy_id = url.substring(groupBuyIdIndex + groupBuyIdStr.length(), goodsIdIndex);
        final String goods_id = url.substring(goodsIdIndex + goodsIdStr.length(), parentUserIdIndex);
        final String parent_user_id = url.substring(parentUserIdIndex + parentUserIdStr.length());

        // Only the parsed ids come from the link; the user id and sign are added here.
        final String urlCheckGroupBuy = ApiUrls.apiUrl + "app.php?m=flow&act=checkGroupBuy&group_buy_id="+group_buy_id+"&goods_id="+goods_id+"&parent_user_id="+parent_user_id+"&user_id=" + PrefsUtils.getString(context, "user_id") + "&sign=" + ApiUrls.appSign;

        int networkType = NetworkUtils.getNetworkType(context);
        if (networkType == NetworkUtils.NETTYPE_NONE) {
            ToastUtil.showNetworkError(context);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String result = "";
                    try {
                        result = HttpUtils.httpRequest(urlCheckGroupBuy);
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // On status 0, the checkout screen receives the ids echoed in the
                        // response, not those parsed from the link. The bundle goes under the key
                        // values with recType fixed to 1.
                        if(status.equals("0")) {
                            // 拼购有效，进入订单页面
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
                        }
                        else {
                            // 拼购无效，提示服务端返回的信息
                            toast(jsonObject.getString("msg"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("数据异常");
                    }
                }
            });
        }
    }

    private void loadShareInfo() {
        // Fetches share data for the pull_new page on a worker thread. If is_login is 0, the
        // server's error text is toasted and UserLogin opens. If status is 0, all four share
        // fields are overwritten. Any other answer, or an exception, leaves them unchanged and
        // only prints a stack trace.
        int networkType = NetworkUtils.getNetworkType(context);
        if (networkType == NetworkUtils.NETTYPE_NONE) {
            ToastUtil.showNetworkError(context);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String result = "";
                    try {
                        final String pullNewShareUrl = ApiUrls.pullNewShareUrl + "&user_id=" + PrefsUtils.getString(context, "user_id");
                        result = HttpUtils.httpRequest(pullNewShareUrl);
                        JSONObject jsonObject = new JSONObject(result);
                        String isLogin = HttpUtils.getJsonString(result, "is_login");
                        if (isLogin.equals("0")) {
                            toast(HttpUtils.getJsonString(result, "error"));

                            Intent intent = new Intent();
                            intent.setClass(context, UserLogin.class);
                            context.startActivity(intent);
                        } else if (HttpUtils.getJsonString(result, "status").equals("0")) {
                            // Replacing url also changes which page onBackPressed treats as the
                            // starting page, since both use this field.
                            url = jsonObject.getString("url");
                            shareImg = jsonObject.getString("img");
                            shareTitle = jsonObject.getString("name");
                            shareDesc = jsonObject.getString("desc");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void prepareShare() {
        // Fills still-empty share fields just before sharing: the header title, ApiUrls.baseUrl
        // plus shareLogo.png, and the app name. Values set earlier are kept, and the defaults
        // written here persist for later shares.
        if (shareTitle.equals(""))
            shareTitle = tv_title.getText().toString();
        if (shareImg.equals(""))
            shareImg = ApiUrls.baseUrl + "shareLogo.png";
        if (shareDesc.equals(""))
            shareDesc = getResources().getString(R.string.app_name);
        showShareDialog();
    }

    private void showShareDialog() {
        // Builds a fresh ShareHelper from the current share fields on every tap, so changes made
        // since the last share are picked up.
        shareDialog = new ShareHelper(context, shareTitle, shareImg, shareDesc, url);
        shareDialog.setShareContent();
        shareDialog.initSsoHandlers();
        shareDialog.shareWithPlatforms();
    }

    private void initView() {
        // Runs before setupWebView, so loadShareInfo may still be filling the share fields while
        // the page loads. url must be non-null here, because contains is called on it.
        tv_title.setText("");
        if (url.contains("pull_new.php?act=pull_new")) {
            loadShareInfo();
        }
    }

    @OnClick({R.id.ll_left, R.id.ll_right})
    void OnMyClick(View view) {
        // The left header button closes the activity; the right one shares the current page.
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_right:
                prepareShare();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through the WebView history, except that on the starting url the activity
        // closes even if history remains. For example, back from a linked page returns to the
        // previous page, while back on the first page finishes.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must run before initView and setupWebView, which use
        // tv_title and webview, and url must be read before initView checks it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);

        context = this;
        url = getIntent().getStringExtra("url");
        initView();

        setupWebView(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed after the superclass teardown, and the field is
        // then cleared so the activity drops its reference.
        super.onDestroy();
        webview.stopLoading();// 停止一切（比如异步或者加载网络资源等）
        webview.destroy();
        webview = null;
    }

    private class LinkInterceptClient extends WebViewClient {

        /**
         * Branches in shouldOverrideUrlLoading are tested in order and the first substring match
         * wins. Returning true keeps the WebView on its page and opens a native screen instead.
         * Any SSL error cancels the load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // 证书无效时不继续加载
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            // A null url skips every branch and falls through to the default handling.
            if (url != null) {
                // 判断最后是否需要登录
                if (url.contains("zzhy/login?log=true")) {
                    // 进入登录页
                    intent.setClass(context, UserLogin.class);
                    startActivity(intent);
                    return true;
                }else if (url.contains("goods.php?id=")) {
                    // 进入商品详情页
                    String goodsId = url.substring(url.indexOf("goods.php?id=") + "goods.php?id=".length());
                    intent.setClass(context, GoodDetail.class);
                    intent.putExtra("id", goodsId);
                    // The detail screen gets the link with the user id appended, e.g.
                    // ...goods.php?id=12&user_id=7.
                    intent.putExtra("url", (url + "&user_id=" + PrefsUtils.getString(context, "user_id")));
                    startActivity(intent);
                    return true;
                } else if (url.contains("category.php?c_id=")) {
                    // CategoryResultActivity is reused for category, search and brand links. Only
                    // CRA_STATUS (2, 3 or 1) and the id or keyword key differ between the three
                    // bundles.
                    int categoryIdIndex = url.indexOf("category.php?c_id=");
                    String categoryId = url.substring(categoryIdIndex + "category.php?c_id=".length());

                    bundle.putString("categoryId", categoryId);
                    bundle.putString("title", "");
                    bundle.putInt("CRA_STATUS", 2);

                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, CategoryResultActivity.class);

                    startActivity(intent);
                    return true;
                } else if (url.contains("search.php?encode=")) {
                    // 关键字以Base64编码的JSON传入
                    int keywordsIndex = url.lastIndexOf("search.php?encode=");
                    // lastIndexOf picks the last occurrence and everything after it is decoded, so
                    // the encoded JSON must be the final part of the link.
                    String keywordsEncode = url.substring(keywordsIndex + "search.php?encode=".length());
                    decodedBytes = Base64.decode(keywordsEncode, Base64.DEFAULT);
                    // The bytes become a String in the platform default charset before the JSON is
                    // read for its keywords key.
                    String keywordsJson = new String(decodedBytes);
                    try {
                        JSONObject object = new JSONObject(keywordsJson);
                        keywords = object.getString("keywords");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    bundle.putString("keywords", keywords);
                    bundle.putInt("CRA_STATUS", 3);

                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, CategoryResultActivity.class);

                    startActivity(intent);
                    return true;
                } else if (url.contains("search.php?keywords=")) {
                    int keywordsIndex = url.lastIndexOf("search.php?keywords=");
                    keywords = url.substring(keywordsIndex + "search.php?keywords=".length());
                    try {
                        // Here the keyword is plain percent-encoding; URLDecoder also turns + into
                        // a space, so a%20b and a+b both give a b.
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
                } else if (url.contains("topic.php?topic_id=")) {
                    // 专场
                    String brandId = url.substring(url.indexOf("topic.php?topic_id=") + "topic.php?topic_id=".length());
                    // Topic links open FlashSaleActivity with the topic id under the key brandId
                    // and isAfterSale set to NO.
                    bundle.putString("brandId", brandId);
                    bundle.putString("isAfterSale","NO");

                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, FlashSaleActivity.class);

                    startActivity(intent);
                    return true;
                } else if (url.contains("brands.php?b_id=")) {
                    int brandIdIndex = url.lastIndexOf("brands.php?b_id=");
                    String brandId = url.substring(brandIdIndex + "brands.php?b_id=".length());

                    // Brand links reuse CategoryResultActivity with CRA_STATUS 1 and the id under
                    // brandId.
                    bundle.putString("brandId", brandId);
                    bundle.putInt("CRA_STATUS", 1);

                    intent.putExtra("bundle", bundle);
                    intent.setClass(context, CategoryResultActivity.class);

                    startActivity(intent);
                    return true;
                } else if (url.contains("group_buy.php?act=buy")) {
                    // 团购
                    if (LoginFm.loginDone) {
                        // Group-buy, exchange and coupon links all check LoginFm.loginDone and
                        // open UserLogin when it is false. Each returns true, so the WebView never
                        // loads these links itself.
                        checkGroupBuy(url);
                    } else {
                        // 进入登录页
                        intent.setClass(CommonActivity.this.context, UserLogin.class);
                        startActivity(intent);
                    }
                    return true;
                } else if (url.contains("exchange.php?user_id=")) {
                    // 积分
                    if (LoginFm.loginDone) {
                        // The user id is appended directly to the link; when the link ends in
                        // user_id=, adding 7 gives ...exchange.php?user_id=7.
                        intent.putExtra("url", url + PrefsUtils.getString(context, "user_id"));
                        intent.setClass(context, ExchangeActivity.class);
                    } else {
                        // 进入登录页
                        intent.setClass(CommonActivity.this.context, UserLogin.class);
                    }
                    // Both branches set a target class, so this one startActivity serves either
                    // case.
                    startActivity(intent);
                    return true;
                } else if (url.contains("goods.php?act=get_coupon_of_goods&id=")) {
                    // 领券
                    if (LoginFm.loginDone) {
                        String couponGoodsId = url.substring(url.indexOf("goods.php?act=get_coupon_of_goods&id=") + "goods.php?act=get_coupon_of_goods&id=".length());
                        fetchCoupon(couponGoodsId);
                    } else {
                        // 进入登录页
                        intent.setClass(CommonActivity.this.context, UserLogin.class);
                        startActivity(intent);
                    }
                    return true;
                }
            }
            // Unmatched links go to the base WebViewClient, which returns false, so the WebView
            // navigates in place.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Replaces the browser's JavaScript dialogs with native AlertDialogs and mirrors the page
     * title into the header; the remaining overrides only delegate to WebChromeClient.
     */
    class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("系统提示")
                    .setMessage(message)
                    .setPositiveButton("确定", null);
            // 屏蔽keycode等于84之类的按键
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    Log.v("onJsAlert", "keyCode==" + keyCode + "event="
                            + event);
                    // Returning true consumes every key, and together with setCancelable(false)
                    // this leaves 确定 as the only way to close the alert.
                    return true;
                }
            });
            // 禁止响应按back键的事件
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed as soon as it is shown, so the script continues without
            // waiting for 确定; the dialog only displays the message.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("系统提示")
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            }).setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.cancel();
                                }
                            });
            // The cancel listener covers dismissal without a button, so the script's confirm()
            // still gets false. The two buttons give true or false.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });

            // 屏蔽keycode等于84之类的按键
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Consumes every key, so back cannot dismiss the confirm dialog.
                    return true;
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(final WebView view, String url,
                                  String message, String defaultValue, final JsPromptResult promptResult) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    view.getContext());
            builder.setTitle("系统提示").setMessage(message);

            final EditText input = new EditText(view.getContext());
            input.setSingleLine();
            input.setText(defaultValue);

            builder.setView(input)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    String inputValue = input.getText()
                                            .toString();
                                    // The script's prompt() receives whatever the single-line
                                    // field holds, starting from the page's defaultValue; 取消 makes
                                    // it return null.
                                    promptResult.confirm(inputValue);
                                }
                            })
                    .setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    promptResult.cancel();
                                }
                            });
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    Log.v("onJsPrompt", "keyCode==" + keyCode + "event="
                            + event);
                    // Consumes every key, so back cannot close the prompt.
                    return true;
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Fires whenever the page title changes and replaces the text set in
            // onProgressChanged.
            tv_title.setText(title);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                                      boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

    }

    /**
     * 与HTML交互的接口，网页传入分享图片和描述
     */
    public class JsBridge {
        @JavascriptInterface
        public void androidShareMessage(String content) {
            String img = HttpUtils.getJsonString(content, "share_img");
            String desc = HttpUtils.getJsonString(content, "share_desc");
            if (img != null && img.length() > 0)
                shareImg = img;
            if (desc != null && desc.length() > 0)
                shareDesc = desc;
        }
    }

}
