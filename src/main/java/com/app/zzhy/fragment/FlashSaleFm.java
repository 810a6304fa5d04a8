/*
 * Shows a promotions web page inside a fragment and turns taps on certain links into native
 * screens. onCreateView inflates and binds the layout, hides both title-bar buttons and calls
 * loadPage with the stored user id appended. loadPage configures the WebView and installs
 * PageClient, whose shouldOverrideUrlLoading matches URL substrings in a fixed order. It starts
 * login, goods detail, flash-sale, search-result or generic web screens. The handler dismisses the
 * progress dialog before reporting an error, and onResume/onPause bracket the page for two
 * analytics services.
 */
package com.app.zzhy.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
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

import com.app.util.PrefsUtils;
import com.app.util.ToastUtil;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.common.CommonActivity;
import com.app.zzhy.activity.goods.CategoryResultActivity;
import com.app.zzhy.activity.goods.FlashSaleActivity;
import com.app.zzhy.activity.goods.GoodDetail;
import com.app.zzhy.activity.user.UserLogin;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.share.ShareHelper;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashSaleFm extends Fragment {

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
	TextView title;


	String url = "";
	/**
	 * Passed to ShareHelper when the share button is tapped, so their values at tap time are what
	 * gets shared.
	 */
	private String shareTitle, shareContent, shareUrl, shareImage;

	/**
	 * Kept in a field, so a failed parse of a later link leaves the previous link's keywords in
	 * place.
	 */
	String keywords;

	private Context context;

	private byte[] keywordBytes;

	private ProgressDialog dialog = null;

	private ShareHelper shareHelper;

	UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@OnClick(R.id.ll_right)
	void OnMyClick(View view) {
		// The helper is rebuilt on each tap so it picks up the current share fields. Content, SSO
		// handlers and the platform panel are then set up in that order.
		switch (view.getId()) {
		case R.id.ll_right:
			shareHelper = new ShareHelper(context, shareTitle, shareImage,
					shareContent, shareUrl);
			shareHelper.setShareContent();

			shareHelper.initSsoHandlers();
			shareHelper.shareWithPlatforms();
			break;

		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed first, so every message, error or not, ends the loading
			// indicator.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// what 2 carries server text in obj; what 3 means there is no network.
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			default:
				break;
			}
		}
	};


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		// Each SSO login returns through this activity result; the handler matching the request
		// code finishes authorization, and codes with no handler are ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("BBBBBBBBBBB____onCreateView");
		
		
		view = inflater.inflate(R.layout.activity_flashsale, container, false);
		ButterKnife.bind(this, view);

		// Context is taken once the fragment is attached; the handler, click handler and
		// PageClient all use it.
		context = getActivity();
		
		dialog = ProgressDialogHelper.createProgressDialog(context);

		title.setText("最新活动");
		llLeft.setVisibility(View.GONE);
		llRight.setVisibility(View.GONE);

		// The value stored under user_id is sent as user_code; for example, id 1024 gives
		// activityUrl?user_code=1024.
		loadPage(ApiUrls.activityUrl + "?user_code=" + PrefsUtils.getString(context, "user_id"));

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loading is stopped before destroy, and the field is nulled afterwards so later code
		// cannot reach the destroyed view.
		webview.stopLoading();
		webview.destroy();
		webview = null;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(String url) {
		// Mixed-content mode exists only from Lollipop on; compatibility mode lets an HTTPS page
		// load some HTTP resources such as images.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webview.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webview.loadUrl(url);
		WebSettings webSettings = webview.getSettings();
		// The app's suffix is appended to the default agent, so the server sees the normal WebView
		// agent plus this marker.
		String userAgent = webSettings.getUserAgentString() + ApiUrls.userAgentSuffix;
		webSettings.setUserAgentString(userAgent);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// 设置可以访问文件
		webSettings.setAllowFileAccess(true);
		// 启用数据库
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webSettings.setSaveFormData(false);

		webSettings.setAppCacheEnabled(true);

		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSettings.setLoadWithOverviewMode(false);// 不缩放至屏幕大小

		webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片

		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return false;
			}
		});

		// From here on, PageClient handles link interception and SSL errors for every navigation.
		webview.setWebViewClient(new PageClient());
	}

	/**
	 * Returning true from shouldOverrideUrlLoading means the app handled the URL itself and the
	 * WebView does not load it.
	 */
	private class PageClient extends WebViewClient {

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}

		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String category = ApiUrls.baseUrl + "category.php?c_id=";
			String categorySearch = ApiUrls.baseUrl
					+ "search.php?encode=";
			String zhushou = "&uri=" + ApiUrls.baseUrl
					+ "category.php?c_id=";
			String activity = "&uri=" + ApiUrls.topicUrl;
			String goodsSearch = "&uri=" + ApiUrls.baseUrl
					+ "search.php?keywords=";
			String login = ApiUrls.baseUrl + "zzhy/login?log=true";
			String recommend_goods = ApiUrls.baseUrl
					+ "recommend_goods.php?act=";
			String brands = ApiUrls.baseUrl + "brands.php?b_id=";

			String topicId, categoryId;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			// Checks run in this order and the first match wins; for example, a URL containing
			// both the login marker and goods.php?id= opens the login screen.
			if (url != null && url.contains("zzhy/login?log=true")) {
				intent.setClass(getActivity(), UserLogin.class);
				getActivity().startActivity(intent);

				return true;
			} else if (url != null && url.contains("goods.php?id=")) {
				// Everything after the marker becomes the id: goods.php?id=42 gives 42, and
				// goods.php?id=42&from=ad gives 42&from=ad.
				String goodId = url.substring(url.indexOf("goods.php?id=")
						+ "goods.php?id=".length());

				intent.setClass(getActivity(), GoodDetail.class);
				intent.putExtra("id", goodId);
				// The detail screen gets the full link with the user id appended, e.g.
				// ...goods.php?id=42&user_id=1024.
				intent.putExtra("url",
						url + "&user_id="
								+ PrefsUtils.getString(context, "user_id"));

				getActivity().startActivity(intent);

				return true;
			} else if (url != null && url.contains("limitbuy.php")) {
				intent.setClass(getActivity(), FlashSaleActivity.class);

				// FlashSaleActivity gets isAfterSale YES here and NO for topic links below, both
				// wrapped in a bundle stored under the extra "bundle".
				bundle.putString("isAfterSale", "YES");
				intent.putExtra("bundle", bundle);

				getActivity().startActivity(intent);

				return true;
			} else if (url != null && url.contains("affiche.php?ad_id=")) {
				String categoryMarker = null;
				// The ad id runs from the marker to the next ampersand after it, or to the end.
				// For affiche.php?ad_id=7&uri=.../category.php?c_id=15 it is 7, and the category
				// branch then takes 15.
				int ampIndex = url.indexOf("&", url.indexOf("affiche.php?ad_id="));
				int adIndex = url.indexOf("affiche.php?ad_id=");
				String adId = url.substring(
						adIndex + "affiche.php?ad_id=".length(), ampIndex < 0 ? url.length() : ampIndex);

				// The category branch and the two search branches fall through to
				// CategoryResultActivity after this chain; every other branch starts its own
				// screen and returns.
				if (url.contains("category.php?c_id=")) {

					int index = url.indexOf("category.php?c_id=");
					categoryMarker = "category.php?c_id=";
					categoryId = url.substring(index
							+ categoryMarker.length());

					bundle.putString("categoryId", categoryId);
					bundle.putString("title", "");

					// CRA_STATUS is 2 with categoryId here and 3 with keywords in the two search
					// branches.
					bundle.putInt("CRA_STATUS", 2);
				} else if (url.contains("search.php?encode=")) {

					int index = url.indexOf("search.php?encode=");
					String encodeMarker = "search.php?encode=";
					String result = url.substring(index
							+ encodeMarker.length());

					// The encode parameter is Base64 text of a JSON object holding a keywords
					// string; the bytes become text in the platform default charset.
					keywordBytes = Base64.decode(result, Base64.DEFAULT);
					result = new String(keywordBytes);

					JSONObject json = null;
					// If the JSON is invalid or lacks keywords, the exception is only logged, and
					// keywords keeps its earlier value, possibly null.
					try {
						json = new JSONObject(result);
						keywords = json.getString("keywords");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					bundle.putString("keywords", keywords);
					bundle.putInt("CRA_STATUS", 3);
				} else if (url.contains("search.php?keywords=")) {
					int index0 = url.indexOf("search.php?keywords=");
					String keywordsMarker = "search.php?keywords=";
					// 搜索条件
					keywords = url.substring(index0
							+ keywordsMarker.length());

					try {
						// Plain search links carry URL-encoded keywords; for example, red+shoes
						// becomes red shoes.
						keywords = URLDecoder.decode(keywords, "utf-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}

					bundle.putString("keywords", keywords);
					bundle.putInt("CRA_STATUS", 3);
				} else if (url.contains("topic.php?topic_id=")) {
					int index1 = url.indexOf("topic.php?topic_id=");
					String topicMarker = "topic.php?topic_id=";
					// 品牌分类
					topicId = url.substring(index1
							+ topicMarker.length());

					// The topic id is sent under brandId, and FlashSaleActivity opens directly
					// instead of the result screen.
					bundle.putString("brandId", topicId);
					bundle.putString("isAfterSale", "NO");
					intent.putExtra("bundle", bundle);
					intent.setClass(context, FlashSaleActivity.class);

					getActivity().startActivity(intent);

					return true;
				} else if (url.contains("recommend_goods.php?act=")) {
					// 推荐列表
					intent.putExtra("url", url);

					intent.setClass(context, CommonActivity.class);
					startActivity(intent);

					return true;
				} else if (url.contains("user.php?act=bills")) {
					// Bills need a logged-in user. With LoginFm.loginDone set, the page opens with
					// user_id appended; otherwise the login screen opens instead.
					if (LoginFm.loginDone) {
						intent.putExtra("url",
								url
										+ "&user_id="
										+ PrefsUtils
												.getString(context, "user_id"));
						intent.setClass(context, CommonActivity.class);
					} else {
						intent.setClass(context, UserLogin.class);
					}

					startActivity(intent);
					return true;
				} else {
					intent.putExtra("url", url);

					intent.setClass(context, CommonActivity.class);
					startActivity(intent);

					return true;
				}
				// Only the category and the two search branches reach here, each having filled the
				// bundle.
				intent.putExtra("bundle", bundle);

				intent.setClass(getActivity(),
						CategoryResultActivity.class);
				getActivity().startActivity(intent);
				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one given to onPageStart in onResume, so each service can
		// pair start and end.
		StatService.onPageEnd(context, "FlashSaleFm");
		MobclickAgent.onPageEnd("FlashSaleFm");
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(context, "FlashSaleFm");
		MobclickAgent.onPageStart("FlashSaleFm");
	}
}
