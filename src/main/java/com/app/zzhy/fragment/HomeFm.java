/*
 * Shows the home page in a WebView loaded with the stored user_id, and intercepts every link the
 * page follows, choosing a native screen for it by the URL fragments it contains. Page JavaScript
 * can call signIn through a bridge named "control". That method makes a request on an IO thread
 * and answers on the UI thread, either by calling back into the page or through a shared Handler
 * that shows toasts and dismisses the progress dialog. The header buttons open search or a code
 * scanner, and a scanned result is routed like a clicked link. Push notifications are set up once,
 * guarded by a stored flag, and onResume and onPause record page tracking in pairs.
 */
package com.app.zzhy.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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

import com.app.util.AppInfoUtil;
import com.app.util.AppUpdater;
import com.app.util.HttpUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.common.CommonActivity;
import com.app.zzhy.activity.goods.CategoryResultActivity;
import com.app.zzhy.activity.goods.FlashSaleActivity;
import com.app.zzhy.activity.goods.GoodDetail;
import com.app.zzhy.activity.goods.SearchActivity;
import com.app.zzhy.activity.user.MySetActivity;
import com.app.zzhy.activity.user.UserLogin;
import com.app.zzhy.config.ApiUrls;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.baidu.push.example.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class HomeFm extends Fragment {

	/**
	 * Filled by ButterKnife in onCreateView and set back to null in onDestroy, so it is valid only
	 * between those two calls.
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
	TextView title;

	/**
	 * Set to the host activity in onCreateView. The link routing, the bridge and the handler all
	 * read it.
	 */
	private Context context;
	private int version;
	private View view;
	/**
	 * Created in onCreateView and shared with AppUpdater. The handler dismisses it whenever any
	 * message arrives.
	 */
	private ProgressDialog dialog;
	/**
	 * Holds the last decoded search keywords between routings. If the JSON parse fails, keywords
	 * keeps its previous value, which is null on the first failure.
	 */
	private byte[] keywordBytes;
	String keywords;

	/**
	 * Appends ApiUrls.userAgentSuffix to the default user agent and registers JsInterface under
	 * the name "control", so page script calls control.signIn().
	 */
	@SuppressLint("JavascriptInterface")
	private void setupWebView(String url) {
		// The mixed-content setting exists only from Lollipop on, and older devices keep the
		// WebView default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webview.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webview.loadUrl(url);
		WebSettings webSettings = webview.getSettings();
		String ua = webSettings.getUserAgentString();
		webSettings.setUserAgentString(ua + ApiUrls.userAgentSuffix);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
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
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.addJavascriptInterface(new JsInterface(), "control");
		webview.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		// setWebViewClient replaces any earlier client, so HomeWebViewClient handles every
		// navigation.
		webview.setWebViewClient(new HomeWebViewClient());
		webview.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * Maps link URLs to native screens. The branches are tested in order, so a URL that matches
	 * several markers takes the first one; a URL containing both goods.php?id= and affiche.php
	 * opens the goods detail.
	 */
	private class HomeWebViewClient extends WebViewClient {

		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		};

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler,
				SslError error) {
			// Cancels any load that reports a certificate error, so that page does not load.
			handler.cancel();
		};

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every non-null URL returns true, so the WebView never follows a link itself. Only
			// index.php?user_code= URLs are reloaded into this same view.
			Boolean result = true;
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			if (url != null) {
				if (url.contains("zzhy/login?log=true")) {
					intent.setClass(getActivity(), UserLogin.class);
					getActivity().startActivity(intent);
				} else if (url.contains("goods.php?id=")) {
					// id takes everything after the marker, including later parameters, so
					// ".../goods.php?id=12&x=1" gives "12&x=1". The current user_id is appended to
					// the forwarded URL.
					String id = url.substring(url
							.indexOf("goods.php?id=") + "goods.php?id=".length());
					intent.setClass(context, GoodDetail.class);
					intent.putExtra("url", url + "&user_id="
							+ PrefsUtils.getString(context, "user_id"));
					intent.putExtra("id", id);
					getActivity().startActivity(intent);

				} else if (url.contains("affiche.php?ad_id=")) {

					// The search for "&" starts at the ad marker, so adId stops at the first "&"
					// after it. For "affiche.php?ad_id=7&category.php?c_id=3", adId is "7".
					int ampIndex = url.indexOf("&", url.indexOf("affiche.php?ad_id="));

					String adId = url
							.substring(
									url.indexOf("affiche.php?ad_id=")
											+ "affiche.php?ad_id=".length(),
									ampIndex < 0 ? url.length() : ampIndex);

					if (url.contains("category.php?c_id=")) {
						int i = url.indexOf("category.php?c_id=");
						// Takes the rest of the URL after the marker, which is "3" in the example
						// above. CRA_STATUS tells the result screen its mode: 1 for brand, 2 for
						// category, 3 for keywords.
						String categoryId = url
								.substring(i
										+ "category.php?c_id=".length());

						bundle.putString("categoryId", categoryId);
						bundle.putString("title", "");
						bundle.putInt("CRA_STATUS", 2);
					}

					else if (url.contains("search.php?encode=")) {
						// lastIndexOf makes the final occurrence win. The text after it is Base64
						// that decodes to JSON carrying a "keywords" value, and new String uses
						// the platform default charset.
						int i = url.lastIndexOf("search.php?encode=");
						String encode = url.substring(i
								+ "search.php?encode=".length());
						keywordBytes = Base64.decode(encode,
								android.util.Base64.DEFAULT);
						String keywordJson = new String(keywordBytes);
						try {
							JSONObject jsonObject = new JSONObject(keywordJson);
							keywords = jsonObject.getString("keywords");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						bundle.putString("keywords", keywords);
						bundle.putInt("CRA_STATUS", 3);

					} else if (url.contains("search.php?keywords=")) {
						int i = url.lastIndexOf("search.php?keywords=");
						keywords = url.substring(i
								+ "search.php?keywords=".length());
						try {
							// UTF-8 URL decoding turns "a%20b" into "a b". If the decoding throws,
							// the raw text is kept.
							keywords = URLDecoder.decode(keywords, "utf-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}

						bundle.putString("keywords", keywords);
						bundle.putInt("CRA_STATUS", 3);

					} else {
						// Ad links without a category or search target open their own page
						if (url.contains("topic.php?topic_id=")) {
							// Topic links open FlashSaleActivity with isAfterSale "NO", where
							// limitbuy links pass "YES". The early return skips the
							// CategoryResultActivity launch below.
							int i = url.indexOf("topic.php?topic_id=");
							bundle.putString("brandId", url.substring(i
									+ "topic.php?topic_id=".length()));
							bundle.putString("isAfterSale", "NO");
							intent.putExtra("bundle", bundle);
							intent.setClass(context, FlashSaleActivity.class);
							getActivity().startActivity(intent);
							return true;
						}
						if (url.contains("recommend_goods.php?act=")) {
							intent.putExtra("url", url);
							intent.setClass(context, CommonActivity.class);
							startActivity(intent);
							return true;
						}
						// The static LoginFm.loginDone flag decides the target. Without a login,
						// the login screen opens and the bills URL is dropped.
						if (url.contains("user.php?act=bills")) {
							if (LoginFm.loginDone) {
								intent.putExtra("url", url + "&user_id="
										+ PrefsUtils.getString(context, "user_id"));
								intent.setClass(context, CommonActivity.class);
							} else {
								intent.setClass(context, UserLogin.class);
							}
							startActivity(intent);
							return true;
						}
						intent.putExtra("url", url);
						intent.setClass(context, CommonActivity.class);
						startActivity(intent);
						return true;
					}

					// Reached only for ad links carrying a category or search target, since every
					// other ad branch has already returned.
					intent.putExtra("bundle", bundle);
					intent.setClass(getActivity(), CategoryResultActivity.class);
					getActivity().startActivity(intent);

				}
				else if (url.contains("brands.php?b_id=")) {
					// lastIndexOf takes the final brand marker, and everything after it becomes
					// brandId.
					int i = url.lastIndexOf("brands.php?b_id=");
					String brandId = url.substring(i
							+ "brands.php?b_id=".length());
					bundle.putString("brandId", brandId);
					bundle.putInt("CRA_STATUS", 1);
					intent.putExtra("bundle", bundle);
					intent.setClass(getActivity(), CategoryResultActivity.class);
					getActivity().startActivity(intent);
				}
				// 限时抢活动
				else if (url.contains("limitbuy.php")) {

					intent.setClass(context, FlashSaleActivity.class);
					bundle.putString("isAfterSale", "YES");
					intent.putExtra("bundle", bundle);
					getActivity().startActivity(intent);
				}
				// 监听关键字topic_o2o.php
				else if (url.contains("topic_o2o.php")) {
					intent.putExtra("url", url);
					intent.setClass(context, CommonActivity.class);
					startActivity(intent);
				}

				// 监听关键字recommend_goods.php?act=
				else if (url.contains("recommend_goods.php?act=")) {
					intent.putExtra("url", url);
					intent.setClass(context, CommonActivity.class);
					startActivity(intent);
				}
				else if (url.contains("article.php?act=detail&a_id=")) {
					intent.putExtra("url", url);
					intent.setClass(context, CommonActivity.class);
					startActivity(intent);
				}

				// 新用户专享，监听关键字user.php?act=new_user
				else if (url.contains("user.php?act=new_user")) {
					intent.putExtra("url", url + "&user_id="
							+ PrefsUtils.getString(context, "user_id"));
					intent.setClass(context, CommonActivity.class);
					startActivity(intent);
				}

				else if (url.contains("pull_new.php?act=pull_new")) {
					// When logged in, this opens ApiUrls.pullNewUrl with the user_id instead of
					// the clicked URL.
					if (LoginFm.loginDone) {

						intent.putExtra("url", ApiUrls.pullNewUrl
								+ "&user_id="
								+ PrefsUtils.getString(context, "user_id"));
						intent.setClass(context, CommonActivity.class);
					} else {

						intent.setClass(context, UserLogin.class);
					}
					startActivity(intent);

				} else if (url.contains("index.php?user_code=")) {
					// Reloads the URL in the same WebView, yet still returns true.
					view.loadUrl(url);
				}
				else {
					intent.putExtra("url", url);
					intent.setClass(context, CommonActivity.class);
					startActivity(intent);
				}

			} else {
				// Only a null URL falls back to the default handling.
				result = super.shouldOverrideUrlLoading(view, url);
			}
			return result;
		}

	}

	public class JsInterface {
		@JavascriptInterface
		public void signIn() {
			if (LoginFm.loginDone) {
				ThreadUtil.executeIo(new Runnable() {

					@Override
					public void run() {
						try {
							String signInResult = HttpUtils
									.httpRequest(ApiUrls.signInUrl
											+ "&user_id="
											+ PrefsUtils.getString(context,
													"user_id"));
							if (HttpUtils.getJsonString(signInResult,
									"status").equals("0")) {
								// Page JavaScript must be run on the UI thread, so the call is
								// posted to the WebView rather than made from the IO thread.
								webview.post(new Runnable() {

									@Override
									public void run() {
										webview.loadUrl("javascript:signSuccess()");
									}
								});

							} else if (HttpUtils.getJsonString(
									signInResult, "status").equals("1")) {
								webview.post(new Runnable() {

									@Override
									public void run() {
										webview.loadUrl("javascript:signed()");
									}
								});

							} else {
								handler.obtainMessage(2, HttpUtils.getJsonString(
										signInResult, "msg")).sendToTarget();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				Intent intent = new Intent();
				intent.setClass(context, UserLogin.class);
				startActivity(intent);
			}

		}

	}

	/**
	 * Created on the thread that constructs the fragment, so handleMessage runs there. Every
	 * message dismisses the shared dialog first; code 2 shows msg.obj as a toast and code 3 shows
	 * the network error toast, while other codes only dismiss.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (dialog.isShowing())
				dialog.dismiss();
			switch (msg.what) {
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			}
		}
	};

	/**
	 * Starts push work with the "api_key" meta value from the app and builds a custom notification
	 * style. Its layout and view ids are looked up by resource name at runtime.
	 */
	private void initPushNotification() {
		Resources resource = getActivity().getResources();
		String pkgName = getActivity().getPackageName();
		NotificationCompat.Builder b = new NotificationCompat.Builder(getActivity());
		PushManager.startWork(getActivity().getApplicationContext(),
				0,
				Utils.getMetaValue(getActivity(), "api_key"));
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				resource.getIdentifier("notification_custom_builder", "layout",
						pkgName), resource.getIdentifier("notification_icon",
						"id", pkgName), resource.getIdentifier(
						"notification_title", "id", pkgName), resource
						.getIdentifier("notification_text", "id", pkgName)); // 先定义一个样式，该样式中含有Notification Icon、title、text
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL); // 设置通知栏clearable，即flags为FLAG_AUTO_CANCEL
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND);
		cBuilder.setStatusbarIcon(getActivity().getApplicationInfo().icon); // 设置通知栏icon
		cBuilder.setLayoutDrawable(resource.getIdentifier(
				"simple_notification_icon", "drawable", pkgName));
		cBuilder.setNotificationSound(Uri.withAppendedPath(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
		Intent intent = new Intent();
		intent.setClass(context, MySetActivity.class);
		// Request code 1 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
		// its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(getActivity(),
				1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		b.setContentIntent(contentIntent);
	}

	/**
	 * setBackground needs a newer API level than some supported devices, which is why the NewApi
	 * warning is suppressed.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		title.setVisibility(View.GONE);
		imgright.setBackground(MyApplication.resources
				.getDrawable(R.drawable.home_top_search));
		imgleft.setBackground(MyApplication.resources
				.getDrawable(R.drawable.home_top_ewm));
	}

	@OnClick({ R.id.ll_right, R.id.ll_left })
	void OnMyClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_right:
			intent.setClass(context, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_left:
			startActivityForResult(new Intent(context, CaptureActivity.class), 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 扫码结果按网页链接处理
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			new HomeWebViewClient().shouldOverrideUrlLoading(webview, data.getStringExtra("result"));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		@SuppressWarnings("unused")
		AppUpdater appUpdater = new AppUpdater(context, handler, dialog);
		if (PrefsUtils.getInt(context, "PushKey") == 0) {
			initPushNotification();
			PrefsUtils.putInt(context, "PushKey", 1);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_home, container, false);
		dialog = ProgressDialogHelper.createProgressDialog(getActivity());
		ButterKnife.bind(this, view);
		context = getActivity();

		String loadUrl = ApiUrls.indexUrl
				+ "?user_code="
				+ PrefsUtils.getString(context, "user_id");

		setupWebView(loadUrl);
		version = AppInfoUtil.getVersionCode(context);
		PrefsUtils.putInt(context, "version", version);
		initView();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webview.stopLoading();
		webview.destroy();
		webview = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// 百度统计活动页面的结束时间，需与onResume()中的调用成对出现
		StatService.onPageEnd(context, "HomeFm");
		// The second analytics call uses the same page name and is paired with its onPageStart in
		// onResume.
		MobclickAgent.onPageEnd("HomeFm");
	}

	@Override
	public void onResume() {
		super.onResume();
		// 百度统计活动页面的起始时间，需与onPause()中的调用成对出现
		StatService.onPageStart(context, "HomeFm");
		// Paired with the onPageEnd call in onPause under the same "HomeFm" name.
		MobclickAgent.onPageStart("HomeFm");
	}
}
