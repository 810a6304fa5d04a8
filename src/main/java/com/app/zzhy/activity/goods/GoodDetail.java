/*
 * Shows one product's detail page in a web view and drives the native buy, cart, favourite and
 * share actions around it. onCreate loads the page from the "id" and optional "url" extras, and
 * every onResume re-reads the login state and calls loadGoodsInfo. That request fills the shared
 * price, stock, limit and cart fields on a worker thread, then message 8 updates the buttons. All
 * network calls run through ThreadUtil.executeIo and report back to the main-thread handler by
 * message code, so those fields must be loaded before the buy popup or cart calls read them. Links
 * tapped inside the page are turned into intents for native screens.
 */
package com.app.zzhy.activity.goods;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ScreenUtil;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.common.CommonActivity;
import com.app.shop.activity.main.ManagedActivity;
import com.app.zzhy.activity.user.UserLogin;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;
import com.app.zzhy.share.ShareHelper;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
@SuppressLint("ResourceAsColor")
public class GoodDetail extends ManagedActivity {
	
	/**
	 * Taken from the "id" extra in onCreate and appended to every API request and to the share
	 * link.
	 */
	protected String goodsId = "";
	private String url = "";
	private Context context;
	
	/**
	 * Quantity chosen in the buy popup. The + and − buttons change it, opening the popup
	 * overwrites it with cartNumber when that is not "0", and dismissing the popup resets it to 1.
	 */
	private int buyCount = 1; // 购买数量
	private int MODE_BUY_NOW = 0; // 直接购买
	private int MODE_CART = 1; // 加入购物车
	/**
	 * Set by the tapped button before addToCart or message 4 runs. The worker threads and the
	 * popup read it later to choose between settling the order and only adding to the cart.
	 */
	private int buyMode; // 购买模式
	
	private boolean isCollected = false; // 收藏
	private PopupWindow popupWindow; // 弹出框  
	private ProgressDialog dialog = null;
	/**
	 * 0 means no cart request has failed since the last addToCart. A failed update or add sets it
	 * to 2, which stops the popup's confirm button and goToSettle from opening the settle screen.
	 */
	private int purchaseStatus = 0;

	private TextView priceText; // 商品价格
	/**
	 * Both of these point into the popup's view and stay null until showBuyPopup first runs;
	 * onResume checks addCartNumText for that.
	 */
	private TextView cartNumText; // 购物车数量
	private TextView addCartNumText; // 加入购物车数量

	private String cartCount; // 购物车数量
	/**
	 * Filled from the goods-info JSON on a worker thread and null until the first successful
	 * loadGoodsInfo. showBuyPopup and message 8 call methods on them without null checks.
	 */
	private String shopPrice, isOnSale, goodsNumber, shippingName, limitTop, isFirstSale;
	private String goodsMsg, goodsThumb, cartNumber, recId, cartTotal;
	private String goodsName, isAloneCheckout, shareDesc, detailUrl;
	/**
	 * isCollectValue is the server's is_collect, where 1 means favourited. isShowValue is stored
	 * but nothing here reads it.
	 */
	private int isCollectValue = 0, isShowValue = 0;
	private String psStyle;
	/**
	 * isLogin is recomputed in every onResume from whether a stored user_id is non-empty. The
	 * click handlers use it to decide whether to send the user to UserLogin.
	 */
	private boolean isLogin = false, isFreeValue = false;
	private ShareHelper shareDialog; // 分享

	// 搜索结果
	 String keywords; // 关键字
	 /**
	  * Holds the bytes of the last Base64 search parameter decoded in the link handler.
	  */
	 private byte[] searchBytes;

	/**
	 * These are assigned by the view binder when ButterKnife.bind runs in onCreate, so they are
	 * null before that call.
	 */
	@Bind(R.id.ll_left) LinearLayout llleft;
	@Bind(R.id.ll_right) LinearLayout llright;
	@Bind(R.id.gdetail_rl_cartnum) RelativeLayout reCartNum;
	@Bind(R.id.btn_add_to_shopcart) Button btnAddShopcart;
	@Bind(R.id.btn_buy) Button btnBuy;
	@Bind(R.id.web) WebView webview = null;
	@Bind(R.id.gdetail_tv_cartnum) TextView tvCartNum;
	@Bind(R.id.collection) TextView collection;
	@Bind(R.id.shopcart) TextView shopcart;
	
	/**
	 * The no-argument Handler uses the looper of the thread that constructs the activity, which is
	 * the main thread. Worker runnables therefore send their results here to touch views. Codes: 1
	 * favourite result, 2 text toast, 3 no network, 4 open buy popup, 5 cart add done, 6 quantity
	 * update done, 7 cart badge, 8 goods info loaded, 9 popup quantity.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Every message first closes a showing progress dialog, whichever request it answers.
			if (dialog!=null && dialog.isShowing()) 
				dialog.cancel();
			switch (msg.what) {
			case 1://toggolCollect
				// Message 1 is only sent when the toggle request returned status "0". The exact
				// success text "收藏成功" switches to the filled icon; any other text, such as the
				// reply to a removal, switches back to the outline icon.
				if(msg.obj.toString().equals("收藏成功")){
					Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
					isCollected = true;
					Drawable drawable= getResources().getDrawable(R.drawable.collection_solid);
					// setCompoundDrawables draws nothing unless bounds are set, so the bounds are
					// set here to the icon's minimum size less 15 px in each dimension.
					drawable.setBounds(0, 0, drawable.getMinimumWidth()-15, drawable.getMinimumHeight()-15);
					collection.setCompoundDrawables(null, drawable,null, null);
					collection.setText("已收藏");
				}else{
					isCollected = false;
					Drawable drawable= getResources().getDrawable(R.drawable.collection_ico);
					drawable.setBounds(0, 0, drawable.getMinimumWidth()-15, drawable.getMinimumHeight()-15);
					collection.setCompoundDrawables(null, drawable,null, null);
					collection.setText("收藏");
				}
				break;
			case 2:// 提示信息
				Toast.makeText(context, msg.obj.toString(),Toast.LENGTH_SHORT).show();
				break;
			case 3:// 网络异常
				ToastUtil.showNetworkError(context);
				break;
			case 4://立即购买
				// Clears any earlier failure, then builds a new popup from the latest loaded
				// fields and anchors it to the bottom centre of ll_layout.
				purchaseStatus = 0;
				showBuyPopup(shopPrice, goodsNumber, goodsThumb, goodsMsg, shippingName);
				popupWindow.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				// cartNumText only exists once showBuyPopup has run, so this line must stay after
				// that call.
				if (buyMode== MODE_CART)
					cartNumText.setText(cartTotal);
				break;
			case 5://加入购物车
				// In cart mode, a successful add refreshes both the cart badge and the full goods
				// info, so cartNumber and recId reflect the new cart line.
				if (buyMode== MODE_CART){
					Toast.makeText(context, msg.obj.toString(),Toast.LENGTH_SHORT).show();
					refreshCartCount();
					loadGoodsInfo();
				}
				break;
			case 6://加入购物车
				if (buyMode== MODE_CART)
					Toast.makeText(context, msg.obj.toString(),Toast.LENGTH_SHORT).show();
				break;
			case 7://更新购物车数量
				tvCartNum.setText(cartCount);
				break;
			case 8://更新页面
				// Stock text "库存不足" greys out and disables both buy buttons. goodsMsg is only set
				// on the status-"0" path, which is the only path that sends message 8.
				if(goodsMsg.equals("库存不足")){
					btnAddShopcart.setTextColor(MyApplication.resources.getColor(R.color.btn_hui_right));  
					btnBuy.setTextColor(MyApplication.resources.getColor(R.color.btn_hui_right));  
					btnBuy.setEnabled(false);
					btnAddShopcart.setEnabled(false);
				}
				// Only the favourited state is drawn here; when is_collect is not 1, the icon
				// stays as it was.
				isCollected = isCollectValue == 1;
				if (isCollected){
					Drawable drawable= getResources().getDrawable(R.drawable.collection_solid);
					drawable.setBounds(0, 0, drawable.getMinimumWidth()-15, drawable.getMinimumHeight()-15);
					collection.setCompoundDrawables(null, drawable,null, null);
					collection.setText("已收藏");
				}
				tvCartNum.setText(cartTotal);
				// "1" hides and disables add-to-cart so only direct purchase remains, and "0"
				// restores it. Any other value leaves the button as it was.
				if (isAloneCheckout.equals("1")){
					btnAddShopcart.setVisibility(View.GONE); //隐藏 加入购物车
					btnAddShopcart.setEnabled(false); //禁止点击 加入购物车
					btnAddShopcart.setClickable(false); // 加入购物车不可点击
					btnAddShopcart.setTextColor(MyApplication.resources.getColor(R.color.btn_hui_left));
				}else if(isAloneCheckout.equals("0")){
					btnAddShopcart.setVisibility(View.VISIBLE); //取消 隐藏 加入购物车
					btnAddShopcart.setEnabled(true); //允许点击 加入购物车
					btnAddShopcart.setClickable(true); // 加入购物车可点击
					btnAddShopcart.setTextColor(MyApplication.resources.getColor(R.color.white));
					
				}
				break;
			case 9: // 修改加入购物车数量
				// Sent only after the server confirms a quantity change, so the popup shows the
				// new count once the update has succeeded.
				addCartNumText.setText(buyCount + "");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 加载WEB页面（使用WebView）
	 */
	@SuppressLint("SetJavaScriptEnabled") private void loadWebPage(String url) {
		// Mixed-content mode exists only from Lollipop on. Compatibility mode lets a secure page
		// load some insecure subresources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webview.loadUrl(url);
		WebSettings webSettings = webview.getSettings();
		//设置自定义UA
		webSettings.setUserAgentString(webSettings.getUserAgentString() + ApiUrls.userAgentSuffix);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setDatabaseEnabled(true); // 支持H5站内存储
		webSettings.setDomStorageEnabled(true); // 设置使用dom保存缓存
		webSettings.setSaveFormData(false); // 禁止保存表单数据
		webSettings.setAppCacheEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		// 设置 webview 默认缓存模式
		webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setLoadsImagesAutomatically(true); // 让WebView能够执行图片显示
		// JavaScript is enabled here, and onPageFinished turns it on again after each load.
		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		// ShopWebViewClient is the client that handles link routing and certificate errors for
		// this page.
		webview.setWebViewClient(new ShopWebViewClient());
	}

	/**
	 * 网页事件
	 */
	private class ShopWebViewClient extends WebViewClient {
		@Override
		@SuppressLint("SetJavaScriptEnabled")
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) // 网页证书验证
		{
			// Any certificate error cancels the load, so the page does not continue on a
			// connection with an invalid certificate.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Patterns are tested in order and the first match wins; returning true keeps the
			// WebView from navigating itself. For brands, everything after the marker becomes
			// brandId, so "brands.php?b_id=12" gives "12", and any later parameters would be
			// included too.
			Intent intent = new Intent();
			Bundle bundles = new Bundle();
			if (url != null) {
				if (url.contains("brands.php?b_id=")) { // 品牌列表
					bundles.putString("brandId", url.substring(url.indexOf("brands.php?b_id=") + "brands.php?b_id=".length()));
					bundles.putInt("CRA_STATUS", 1);
					intent.putExtra("bundle", bundles);
					intent.setClass(context, CategoryResultActivity.class);
					context.startActivity(intent);
					return true;
				} else if (url.contains("goods.php?id=")) { // 产品详情(相关商品内)
					// A related-goods link opens a new GoodDetail. "goods.php?id=57" gives id
					// "57", and the full url with user_id appended is passed on so the new screen
					// loads it as is.
					intent.putExtra("id", url.substring(url.indexOf("goods.php?id=") + "goods.php?id=".length()));
					intent.putExtra("url", url + "&user_id="+PrefsUtils.getString(context, "user_id"));
					intent.setClass(context, GoodDetail.class);
					context.startActivity(intent);
					return true;
				}
				else if (url.contains("goods.php?act=get_coupon_of_goods&id=")) { // 商品领取优惠券
					// The coupon and new-user branches check the static LoginFm.loginDone rather
					// than isLogin. The coupon id is the text after the marker, and getCoupon
					// appends it to couponGoodsUrl.
					if (LoginFm.loginDone) { //判断是否已登陆，登陆了就发送，未登陆先登陆
						String id = url.substring(url.indexOf("goods.php?act=get_coupon_of_goods&id=")
                                + "goods.php?act=get_coupon_of_goods&id=".length());
						getCoupon(id);
					} else {
						intent.setClass(context, UserLogin.class);
						startActivity(intent);
					}
					
					return true;
				}
				else if (url.contains("pull_new.php?act=pull_new")) { // 新人礼包领取
					if (LoginFm.loginDone) { //判断是否已登陆，登陆了就调入新人礼包列表，未登陆先登陆
						
						intent.putExtra("url", ApiUrls.pullNewUrl+"&user_id=" +
								PrefsUtils.getString(context, "user_id"));
						intent.setClass(context, CommonActivity.class);
						startActivity(intent);
					} else {
						intent.setClass(context, UserLogin.class);
						startActivity(intent);
					}
					
					return true;
				}
				else if (url.contains("affiche.php?ad_id=")) { // 活动(跟广告地址有关)
					int end = url.indexOf("&", url.indexOf("affiche.php?ad_id="));
					int start = url.indexOf("affiche.php?ad_id=");
					url.substring(start+"affiche.php?ad_id=".length(), end < 0 ? url.length() : end);
					if (url.contains("category.php?c_id=")) { // 显示某一类商品的信息
						int start1 = url.indexOf("category.php?c_id=");
						// Category target: CRA_STATUS 2 with the id after "category.php?c_id=" and
						// an empty title.
						bundles.putString("categoryId", url.substring(start1+"category.php?c_id=".length()));
						bundles.putString("title", "");
						bundles.putInt("CRA_STATUS", 2);
					} else if (url.contains("search.php?encode=")) { // 设置搜索
						String returnData = url.substring(url.indexOf("search.php?encode=")
                                + "search.php?encode=".length());
						// Base64 解码
						searchBytes = Base64.decode(returnData, Base64.DEFAULT);
						String jsonData = new String(searchBytes);
						try {
							JSONObject json = new JSONObject(jsonData);
							keywords = json.getString("keywords");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						bundles.putString("keywords", keywords);
						bundles.putInt("CRA_STATUS", 3);
					}
					 else if (url.contains("search.php?keywords=")) { // 关键字搜索
						keywords = url.substring(url.indexOf("search.php?keywords=") + "search.php?keywords=".length());
						try {
							// Percent-escapes and '+' are decoded as UTF-8, for example "a%20b" or
							// "a+b" becomes "a b".
							keywords = URLDecoder.decode(keywords, "utf-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						bundles.putString("keywords", keywords);
						bundles.putInt("CRA_STATUS", 3);
					} else if (url.contains("topic.php?topic_id=")) { // 专题活动
						bundles.putString("brandId",url.substring(url.indexOf("topic.php?topic_id=")
	                            + "topic.php?topic_id=".length()));
						bundles.putString("isAfterSale", "NO");
						intent.putExtra("bundle", bundles);
						intent.setClass(context, FlashSaleActivity.class);
						context.startActivity(intent);
						return true;
					} else if(url.contains("recommend_goods.php?act=")){ //热购商品
						intent.putExtra("url", url);
						intent.setClass(context, CommonActivity.class);
						startActivity(intent);
						return true;
					}else if(url.contains("user.php?act=bills")){ //代付款或代领货页面
						// The bills page opens in CommonActivity with user_id appended when logged
						// in, otherwise the login screen opens. Either way the one startActivity
						// below runs.
						if (LoginFm.loginDone) {
							intent.putExtra("url", url+"&user_id=" +PrefsUtils.getString(context, "user_id"));
							intent.setClass(context, CommonActivity.class);
							
						} else {
							intent.setClass(context, UserLogin.class);
						}
						startActivity(intent);
						return true;
					} else{
						// Any other ad target opens unchanged in the generic CommonActivity.
						intent.putExtra("url", url);
						intent.setClass(context, CommonActivity.class);
						startActivity(intent);
						return true;
					}
					// Reached only from the category and search branches, whose bundle carries
					// CRA_STATUS 2 or 3.
					intent.putExtra("bundle", bundles);
					intent.setClass(context, CategoryResultActivity.class);
					context.startActivity(intent);
					return true;
				}
					 
			}
			// A null url, or one that matches no pattern, gets the default WebViewClient result of
			// false, so the WebView loads it itself.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	/**
	 * Share service instance; onActivityResult forwards authorization results to it.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		}
	
	@OnClick({R.id.shopcart, R.id.collection, R.id.btn_add_to_shopcart,
				R.id.btn_buy, R.id.ll_left, R.id.ll_right})
	void OnMyClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.shopcart: //购物车
			if (isLogin) {
				intent.setClass(this, ShopCartActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_right: //分享
			// Shares the name, thumbnail and description loaded by loadGoodsInfo, with the link
			// ApiUrls.goodsUrl + goodsId; before that load finishes these are null.
			shareDialog = new ShareHelper(
                    context,
                    goodsName,
                    goodsThumb,
                    shareDesc,
                    ApiUrls.goodsUrl+goodsId);
			shareDialog.setShareContent();
			shareDialog.initSsoHandlers();
			shareDialog.shareWithPlatforms();
			break;
		case R.id.ll_left: //回退
			finish();
			break;
		case R.id.collection: //收藏
			if (isLogin) {
				// Removes the favourite when it is set, otherwise adds it. Message 1 then sets the
				// final icon and state from the server's reply text.
				if (isCollected) {
					toggleCollect(ApiUrls.dropFavoritesUrl);
					isCollected = false;
				} else {
					toggleCollect(ApiUrls.collectGoodsUrl); 
				}
			} else {
				intent.setClass(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_add_to_shopcart: //加入购物车
			if (isLogin) {
				// Cart mode adds quantity 1 at once through addToCart, without opening the popup.
				buyMode = MODE_CART;
				addToCart();
			} else {
				intent.setClass(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_buy: // 购买
			if (isLogin) {
				// Buy-now mode goes through message 4, which builds and shows the quantity popup.
				buyMode = MODE_BUY_NOW;
				handler.sendEmptyMessage(4);
			} else {
				intent.setClass(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 弹出商品:颜色,购买数量
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	public PopupWindow showBuyPopup(final String shopPrice,
			final String goodsNumber, final String goodsThumb,
			final String goodsMsg, final String shipping_name) {
		// Inflates a fresh popup each call and replaces the cartNumText, addCartNumText, priceText
		// and popupWindow fields. The listeners read the shopPrice, goodsNumber and goodsMsg
		// parameters as they were when the popup opened. limitTop, isFreeValue, psStyle, recId and
		// cartNumber are fields, read at the moment of each click.
		View addOrBuyPopupView = View.inflate(context,
				R.layout.activity_add_or_pay, null);

			final TextView cartSubBtn = (TextView) addOrBuyPopupView // 减
			.findViewById(R.id.btn_cartsub);
			final TextView cartAddBtn = (TextView) addOrBuyPopupView // 加
			.findViewById(R.id.btn_cartadd);
			final Button addOrPayBtn = (Button) addOrBuyPopupView // 确定购买
			.findViewById(R.id.btn_add_or_pay_bottom);
		final TextView shopCartBtn = (TextView) addOrBuyPopupView // 购物车
		.findViewById(R.id.shopcart);
		addCartNumText = (TextView) addOrBuyPopupView // 加入购物车数量
				.findViewById(R.id.tv_add_cartnum);
		final View lineView = addOrBuyPopupView
				.findViewById(R.id.line_view);

		// 设置加入购物车数量
		if (cartNumber.equals("0")) {
			addCartNumText.setText(1 + "");
		} else {
			addCartNumText.setText(cartNumber);
			buyCount = Integer.parseInt(cartNumber);
		}

		// A shown quantity of 1 disables minus and greys it out.
		if (addCartNumText.getText().toString().equals("1")) {
			cartSubBtn.setClickable(false);// 减不可点击
			cartSubBtn.setTextColor(MyApplication.resources
					.getColor(R.color.text_hui_9));
		}
			priceText = (TextView) addOrBuyPopupView // 价格
					.findViewById(R.id.tv_category_price);
			final TextView kucunText = (TextView) addOrBuyPopupView // 库存
					.findViewById(R.id.tv_category_kucun);
		cartNumText = (TextView) addOrBuyPopupView // 购物车数量
				.findViewById(R.id.gdetail_tv_cartnum);
			final TextView warningText = (TextView) addOrBuyPopupView
					.findViewById(R.id.tv_warning);
			final LinearLayout warningLayout = (LinearLayout) addOrBuyPopupView.findViewById(R.id.ll_warning);
			ImageView goodsImage = (ImageView) addOrBuyPopupView
					.findViewById(R.id.img_category);
			ImageView backImage = (ImageView) addOrBuyPopupView
					.findViewById(R.id.img_back);

			priceText.setText(shopPrice);
			kucunText.setText("(" + goodsMsg + ")");
			// Out of stock disables both plus and minus.
			if (goodsMsg.equals("库存不足")) {
				cartAddBtn.setClickable(false);//库存不足加不可点击
				cartAddBtn.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
				cartSubBtn.setClickable(false);//库存不足减不可点击
			}else{
				cartAddBtn.setClickable(true);//加可点击
				cartAddBtn.setTextColor(MyApplication.resources.getColor(R.color.text_black));
				cartSubBtn.setClickable(true);//减可点击
			}
			ImageLoader.getInstance().displayImage(goodsThumb, goodsImage);
			
			RelativeLayout relative_cart = (RelativeLayout) addOrBuyPopupView
					.findViewById(R.id.relative_cart);
			//直接购买
			if (buyMode == MODE_BUY_NOW){
				addOrPayBtn.setText("确认购买");
				relative_cart.setVisibility(View.GONE);
			}
			//超出限额提示，不允许购买
			if (Float.parseFloat(shopPrice) * buyCount > Integer
					.parseInt(limitTop)
					&& !isFreeValue
					&& !psStyle.equals("3")) {
				warningLayout.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.INVISIBLE);
				String warningTitle = "抱歉，海关规定购买多件总价不能超过" + limitTop +"，请你分多次购买";
				warningText.setText(warningTitle);
				addOrPayBtn.setBackground(MyApplication.resources
						.getDrawable(R.drawable.hui_button_shape));
				addOrPayBtn.setClickable(false);//确定购买不可点击
				cartAddBtn.setTextColor(MyApplication.resources
						.getColor(R.color.text_hui_9));//加数量置灰色
				cartAddBtn.setClickable(false);//加按钮置不可点击
			}
			// 返回键
			backImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// 减
			cartSubBtn.setOnClickListener(new View.OnClickListener() { 
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// Minus does nothing at 1. When the goods already have a cart line (recId
					// non-empty), the server is updated and message 9 changes the text; otherwise
					// only the text changes.
					if (buyCount > 1) {
						buyCount--;
						if (recId.length()>0){//已加入购物车时，实时更改购物车数量
							updateCartNumber(buyCount); 
						}else{//未加入购物车改，只修改显示数量
							addCartNumText.setText(buyCount + "");
						}
						//修改后数量满足直接购买并小于规定限额时，恢复“确定购买”按钮
						if (Float.parseFloat(shopPrice) * buyCount < Integer
								.parseInt(limitTop) && !isFreeValue) {
							warningLayout.setVisibility(View.GONE);
							lineView.setVisibility(View.VISIBLE);
							addOrPayBtn.setBackground(MyApplication.resources
									.getDrawable(R.drawable.login_button_shape));
							addOrPayBtn.setClickable(true);//确定购买可点击
							cartAddBtn.setTextColor(MyApplication.resources
									.getColor(R.color.text_black));//加数量置黑色
						}
						// Plus is re-enabled while the count is below the stock figure
						// goodsNumber.
						if (buyCount < Integer.parseInt(goodsNumber)){
							cartAddBtn.setClickable(true);//加按钮置可点击
							cartAddBtn.setTextColor(MyApplication.resources
									.getColor(R.color.text_black));//加数量置黑色
						}
						if (buyCount == 1){
							cartSubBtn.setClickable(false);//减不可点击
							cartSubBtn.setTextColor(MyApplication.resources
									.getColor(R.color.text_hui_9));//减数量置灰色
						}
					}
				}
			});
			cartAddBtn.setOnClickListener(new View.OnClickListener() {  // 加
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					//如果购买数量小于库存，加数量并显示，反之置灰
					if (buyCount < Integer.parseInt(goodsNumber)) {
                        /*****************加数量同时，判断限额，限额以内允许加，超过限额则直接置灰禁止点击******************/
						//购买数量小于限额，加可点击，大于限额置灰禁止点击
						if (isFreeValue //判断此商品是否免税，不免税时才能进行以下操作
								|| Float.parseFloat(shopPrice) * buyCount <= Integer
								.parseInt(limitTop)) {
                            // Leaving 1 makes minus usable again.
                            if (buyCount == 1){
                                cartSubBtn.setTextColor(MyApplication.resources
                                        .getColor(R.color.text_black));//减可点击，文字恢复为黑色
                                cartSubBtn.setClickable(true);
                            }
							buyCount++;
							if (recId.length()>0){ //已加入购物车时，实时更改购物车数量
								updateCartNumber(buyCount);
							}else{//只修改显示数量
								addCartNumText.setText(buyCount + "");
							}
							
						} else if (Float.parseFloat(shopPrice) * buyCount > Integer
								.parseInt(limitTop)) { // 置灰跟禁止
							cartAddBtn.setTextColor(MyApplication.resources
									.getColor(R.color.text_hui_9));//文字置灰
							cartAddBtn.setClickable(false);
						}
					} else {
						cartAddBtn.setTextColor(MyApplication.resources
								.getColor(R.color.text_hui_9));//文字置灰
						cartAddBtn.setClickable(false);
					}

					//超出限额提示，不允许购买
					if (Float.parseFloat(shopPrice) * buyCount > Integer
							.parseInt(limitTop) && !psStyle.equals("3") && !isFreeValue) {
						warningLayout.setVisibility(View.VISIBLE);
						lineView.setVisibility(View.INVISIBLE);
						String warningTitle = "抱歉，海关规定购买多件总价不能超过" + limitTop +"，请你分多次购买";
						warningText.setText(warningTitle);
						addOrPayBtn.setBackground(MyApplication.resources
								.getDrawable(R.drawable.hui_button_shape));
						addOrPayBtn.setClickable(false);//确定购买不可点击
						cartAddBtn.setTextColor(MyApplication.resources
								.getColor(R.color.text_hui_9));//加数量置灰色
						cartAddBtn.setClickable(false);//加按钮置不可点击
					}
				}
			});

			addOrPayBtn.setOnClickListener(new View.OnClickListener() { // 立即购买
				@Override
				public void onClick(View v) {
					// 加入购物车
					if (cartNumber.equals("0")) {
						addToCart();
					}
					//只有商品为直接购买时才调用立即购买接口
					if (buyMode == MODE_BUY_NOW && purchaseStatus == 0) {
						// For goods already in the cart and not a first sale, the settle screen
						// opens directly with goodsId and psStyle. Otherwise goToSettle first
						// requests the order info.
						if (isFirstSale.equals("0") && !cartNumber.equals("0")){
							Intent intent = new Intent();
								
							Bundle bundle = new Bundle();
							bundle.putString("goodsId", goodsId);
							bundle.putString("psStyle", psStyle);
								
							intent.putExtra("values", bundle);
							intent.setClass(context,
									SettleAccountsActivity.class);
							startActivity(intent);
							
							popupWindow.dismiss();
						} else if (!cartNumber.equals("0")) {
							goToSettle();
						}
					} 
				}
			});

		popupWindow = new PopupWindow(addOrBuyPopupView);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setWidth(ScreenUtil.getScreenWidth(context));
		// Full screen width and half the screen height less 50 px.
		popupWindow.setHeight(ScreenUtil.getScreenHeight(context)/2-50);//屏幕一半的高度要显示
		// 设置popupwindow背景
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.home_three_item));  
		// Setting a background drawable lets taps outside the window dismiss it.
		popupWindow.setOutsideTouchable(true);

		// Dims the activity window while the popup is open; PopupDismissListener restores full
		// opacity.
		setWindowAlpha(0.5f);
		// popupWindow消失监听
		popupWindow.setOnDismissListener(new PopupDismissListener());

		return popupWindow;
	}

	public class PopupDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			setWindowAlpha(1.0f);
			// Resets the quantity so the next popup starts from 1 or from the cart quantity.
			buyCount = 1;
		}

	}

	/**
	 * 设置窗口的透明度
	 */
	void setWindowAlpha(float alpha) {
		// The changed attributes only take effect once they are set back on the window; alpha
		// applies to the whole activity window.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha; // 0~1
		getWindow().setAttributes(lp);
	}

	/**
	 * 关注商品与取消关注商品切换
	 * */
	private void toggleCollect(final String toggleUrl) {

		// With no network, message 3 shows the error and no request is made. No progress dialog is
		// shown for this request.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
			return;
		}

		ThreadUtil.executeIo(new Runnable() {

			@Override
			public void run() {
				try {
					// 加user_id, goods_id
					String urlString = toggleUrl + "&userId=" + PrefsUtils.getString(context, "user_id")
							+ "&goodsId=" + goodsId
							+ "&sign=" + ApiUrls.appSign;

					String message = HttpUtils.httpRequest(urlString);
					// Status "0" sends the server text as message 1, which sets the icon. Any
					// other status only shows the text, and an exception shows "数据异常".
					if (HttpUtils.getJsonString(message, "status")
							.equals("0")) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = HttpUtils.getJsonString(message, "msg");
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = HttpUtils.getJsonString(message, "msg");
						handler.sendMessage(msg);
					}
					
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
	/** 加载商品信息 */
	private void loadGoodsInfo() {
		// The dialog must already exist here, so onCreate creates it before onResume makes the
		// first call.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
			return;
		}

		dialog.show();
		ThreadUtil.executeIo(new Runnable() {

			@Override
			public void run() {
				try {
					String urlString = ApiUrls.goodsInfoUrl + "&userId="
							+PrefsUtils.getString(context, "user_id")
							+ "&goodsId="+goodsId + "&sign="+ApiUrls.appSign;
					// Keeps the request url in detailUrl.
					detailUrl = urlString;
					Log.i("tagUrl=", urlString);
					String str = HttpUtils.httpRequest(urlString);
					JSONObject jsonobjallgoodsdata = new JSONObject(str);
					// Top-level fields are assigned before the status is checked; any missing key
					// throws and ends in the "数据异常" toast.
					limitTop = jsonobjallgoodsdata.getString("limit_top");
					cartNumber = jsonobjallgoodsdata.getString("cart_number");
					recId = jsonobjallgoodsdata.getString("rec_id");// 判断是否已在购物车
					shareDesc = jsonobjallgoodsdata.getString("share_desc");
					isCollectValue = jsonobjallgoodsdata
							.getInt("is_collect");
					isShowValue = jsonobjallgoodsdata.getInt("is_show");
					// is_free is read as a string, and Boolean.parseBoolean gives true only for
					// "true" in any case, so "1" counts as not free.
					isFreeValue = Boolean.parseBoolean(jsonobjallgoodsdata.getString("is_free"));
					//商品信息
					JSONObject goodsJson = new JSONObject(jsonobjallgoodsdata.getString("goods"));

						//购物车数量
					String strc = HttpUtils.httpRequest(ApiUrls.cartGoodsNumberUrl+ 
							"&userId=" + PrefsUtils.getString(context, "user_id")
							+ "&sign="+ApiUrls.appSign);
						if (HttpUtils.getJsonString(strc, "status").equals(
								"0")) {
							
							// cartTotal keeps its previous value when the cart-count request does
							// not return status "0".
							cartTotal = HttpUtils.getJsonString(strc, "number");

						}
					if (HttpUtils.getJsonString(str, "status").equals(
							"0")
							) {
						// Goods fields are updated only when the status is "0", and message 8
						// follows only then.
						goodsMsg = goodsJson.getString("goods_msg");
						shopPrice = goodsJson.getString("shop_price");
						goodsNumber = goodsJson.getString("goods_number");
						goodsThumb = goodsJson.getString("goods_thumb");
						shippingName = goodsJson.getString("shipping_name");
						goodsMsg = goodsJson.getString("goods_msg");
						goodsName = goodsJson.getString("goods_name");
						psStyle = goodsJson.getString("ps_style");
						isOnSale = goodsJson.getString("is_on_sale");
						isAloneCheckout = goodsJson.getString("is_alone_checkout");
						isFirstSale = goodsJson.getString("is_first_sale");
						handler.sendEmptyMessage(8);
					} else {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = HttpUtils.getJsonString(str, "msg");
						handler.sendMessage(msg);
					}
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
	/** 加入购物车 */
	private void addToCart() {

		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
			return;
		}

		// Each add starts with no recorded failure; the worker below sets purchaseStatus to 2 if a
		// request is refused.
		purchaseStatus = 0; // 每次加入重新判断
		dialog.show();
		ThreadUtil.executeIo(new Runnable() {

			@Override
			public void run() {
				try {
					if (buyMode == MODE_BUY_NOW){
						// In buy-now mode, goods already in the cart first have their cart line
						// set to the popup's quantity. A refusal sets purchaseStatus to 2 and
						// shows the server text.
						if(Integer.valueOf(cartNumber)>0){
							String strc = HttpUtils.httpRequest(ApiUrls.updateGoodsNumberUrl+"&goodsId=" + goodsId + "&recId=" + recId +
									"&psStyle=" + psStyle + "&goodsNumber=" + addCartNumText.getText().toString()+"&userId="+ 
									PrefsUtils.getString(context, "user_id") + "&sign="+ApiUrls.appSign);
							
							if (HttpUtils.getJsonString(strc, "status").equals(
									"0")) {
								Message message = new Message();
								message.what = 6;
								message.obj = HttpUtils.getJsonString(strc, "msg");
								handler.sendMessage(message);
							} else {
								Message message = new Message();
								message.what = 2;
								purchaseStatus = 2;
								message.obj = HttpUtils.getJsonString(strc, "msg");
								handler.sendMessage(message);
							}
						}
					}
					String urlString;
					// Buy-now mode adds the quantity shown in the popup; cart mode always adds 1.
					if (buyMode == MODE_BUY_NOW){
						urlString = ApiUrls.addToCartUrl + "&userId="
								+ PrefsUtils.getString(context, "user_id")
								+ "&goodsId="+ goodsId + "&goodsNumber=" + addCartNumText.getText().toString() + "&sign="+ApiUrls.appSign;
					}else{
						urlString = ApiUrls.addToCartUrl + "&userId="
								+ PrefsUtils.getString(context, "user_id")
								+ "&goodsId="+ goodsId + "&goodsNumber=1&sign="+ApiUrls.appSign;
					}
					String str = HttpUtils.httpRequest(urlString);
					if (HttpUtils.getJsonString(str, "status").equals("0")) {
						//直接购买时加入后结算（加入购物车时提示，首单同普通商品）
						switch (buyMode == MODE_CART ? 0 : 1) {
						case 0:
							Message message = new Message();
							message.what = 5;
							message.obj = HttpUtils.getJsonString(str,
									"msg");
							handler.sendMessage(message);
							break;
						case 1:
							handler.post(new Runnable() {
								@Override
								public void run() {
									goToSettle();
								}
							});
							break;
						default:
							break;
						}
					} else {
						Message msg = new Message();
						msg.what = 2;
						// A refused add blocks settling until the next addToCart resets the
						// status. Exceptions in this worker are only printed, and no message is
						// sent.
						purchaseStatus = 2;
						msg.obj = HttpUtils.getJsonString(str, "msg");
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/** 进入结算 */
	private void goToSettle() {

		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
			return;
		}

		// Requests order info for these goods with psStyle. The settle screen only opens in
		// buy-now mode and only if no cart request has failed.
		dialog.show();
		ThreadUtil.executeIo(new Runnable() {

			@Override
			public void run() {
				try {
						String urlStringOrderInfo = ApiUrls.clearInfoUrl+"&psStyle=" + psStyle + "&userId="
								+ PrefsUtils.getString(context, "user_id")
								+ "&goodsId="+ goodsId + "&sign=" + ApiUrls.appSign;
						Log.e("UrlOrderinfo", urlStringOrderInfo);
						String stro = HttpUtils.httpRequest(urlStringOrderInfo);
						
						
						if (HttpUtils.getJsonString(stro, "status").equals("0")) {
							
							if (buyMode == MODE_BUY_NOW)
								if (purchaseStatus==0){
									Intent intent = new Intent();
									
									Bundle bundle = new Bundle();
									bundle.putString("goodsId", goodsId);
									bundle.putString("psStyle", psStyle);
									
									intent.putExtra("values", bundle);
									intent.setClass(context,
											SettleAccountsActivity.class);
									startActivity(intent);
									
									// The dialog and popup are views, so they are closed through
									// the handler on the main thread.
									handler.post(new Runnable() {
										@Override
										public void run() {
											dialog.cancel();
											popupWindow.dismiss();
										}
									});
									
								}
								
						} else {
							// A refused order-info request shows the server text; exceptions are
							// only printed.
							Message message = new Message();
							message.what = 2;
							message.obj = HttpUtils.getJsonString(stro, "msg");
							handler.sendMessage(message);
						}

					}catch (Exception e) {
						e.printStackTrace();
					}

			}
		});

	}

	/**
	 * 刷新购物车数量
	 */
	private void refreshCartCount() {
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
			return;
		}

		// Fetches the cart total; status "0" stores it in cartCount and message 7 shows it on the
		// badge.
		ThreadUtil.executeIo(new Runnable() {

			@Override
			public void run() {
				try {
					String urlString = ApiUrls.cartGoodsNumberUrl
							+ "&userId="
									+ PrefsUtils.getString(context, "user_id")
									+ "&sign="+ApiUrls.appSign;
					String str = HttpUtils.httpRequest(urlString);

					if (HttpUtils.getJsonString(str, "status").equals(
							"0")) {
						cartCount = HttpUtils.getJsonString(str, "number");
						handler.sendEmptyMessage(7);
					} else {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = HttpUtils.getJsonString(str, "msg");
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 在购物车时更新商品数量
	 */
	private void updateCartNumber(final int number) {
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
			return;
		}

		// Sends the new quantity for recId. Success sends message 9, which shows buyCount; the +/−
		// handlers have already set buyCount to this number.
		ThreadUtil.executeIo(new Runnable() {

			@Override
			public void run() {
				try {	
					String urlString = ApiUrls.cartGoodsNumberUrl
							+ "&userId="
									+ PrefsUtils.getString(context, "user_id")
									+ "&sign="+ApiUrls.appSign;
					String str = HttpUtils.httpRequest(urlString);
					
					String updateUrl = ApiUrls.updateGoodsNumberUrl+"&goodsId=" + goodsId + "&recId=" + recId +
							"&psStyle=" + psStyle + "&goodsNumber=" + number+"&userId="+ 
							PrefsUtils.getString(MyApplication.context, "user_id");
					String strc = HttpUtils.httpRequest(updateUrl);
					if (HttpUtils.getJsonString(strc, "status").equals("0")) {
						handler.sendEmptyMessage(9);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_detail);
		ButterKnife.bind(this);
		context = this;
		
		Intent intent = getIntent();
		// A "url" extra, as passed from a related-goods link, is loaded as given. Otherwise the
		// page url is built from goodsUrl, the id and user_id.
		goodsId = intent.getStringExtra("id");
		if (intent.getStringExtra("url")!=null) {
			url = intent.getStringExtra("url");
			loadWebPage(url);
		}else {
			loadWebPage(ApiUrls.goodsUrl + goodsId+"&user_id="+PrefsUtils.getString(context, "user_id"));
		}
			// Created before onResume runs loadGoodsInfo, which calls dialog.show.
			dialog = ProgressDialogHelper.createProgressDialog(context);
			
			//设置收藏按钮,购物车图片
			Drawable drawable= getResources().getDrawable(R.drawable.collection_ico);
			Drawable drawable1= getResources().getDrawable(R.drawable.shopping_cart);
			// The cart icon uses the favourite icon's minimum size less 15 px, so both top icons
			// are drawn at the same size.
			drawable1.setBounds(0, 0, drawable.getMinimumWidth()-15, drawable.getMinimumHeight()-15);
			drawable.setBounds(0, 0, drawable.getMinimumWidth()-15, drawable.getMinimumHeight()-15);
			collection.setCompoundDrawables(null, drawable,null, null);
			shopcart.setCompoundDrawables(null, drawable1,null, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and destroys the web view after teardown and drops the reference.
		webview.stopLoading();
		webview.destroy();
		webview = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each analytics page end matches the page start in onResume under the name "GoodsDetail".
		StatService.onPageEnd(context, "GoodsDetail");
		/* 友盟统计 */
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("GoodsDetail");
	};

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(context, "GoodsDetail");
		/* 友盟统计 */
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("GoodsDetail");
		// Resets the popup's quantity text once a popup has been built.
		if(addCartNumText != null){
			addCartNumText.setText("1");
		}
		// Recomputed on every resume, so returning from UserLogin updates the buttons.
		// loadGoodsInfo then refreshes the favourite, cart and stock state.
		if(PrefsUtils.getString(context, "user_id").length()>0){
			isLogin = true;
		}else{
			isLogin = false;
		}
		loadGoodsInfo();
	}
	
	/**
	 * 领取优惠券
	 */
	private void getCoupon(final String couponId) {
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
			return;
		}
		ThreadUtil.executeIo(new Runnable() {
			@Override
			public void run() {
				try {
					// The coupon id is appended directly to couponGoodsUrl. The server's text is
					// shown whatever its status, and an exception shows "数据异常".
					String getCouponUrl = ApiUrls.couponGoodsUrl
							+ couponId
							+ "&userId="
							+ PrefsUtils.getString(context, "user_id")
							+ "&sign=" + ApiUrls.appSign;
					String message = HttpUtils.httpRequest(getCouponUrl);
					Message msg = new Message();
					msg.what = 2;
					msg.obj = HttpUtils.getJsonString(message, "msg");
					handler.sendMessage(msg);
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
