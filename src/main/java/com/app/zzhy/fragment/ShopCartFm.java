/*
 * Shows the user's shopping cart. Each time the page resumes, it fetches the cart on a background
 * thread, turns the JSON into OrderForm objects and hands them to the main thread through a
 * Handler, which fills the list or shows the empty-cart panel. Each order's goods_list and
 * pro_list rows are either plain goods carrying rec_id or promotion actions that wrap goods
 * arrays. The parsing helpers append to the shared goodsItems and promotions fields, which the
 * loader resets for each order before calling them. The same handler also cancels the progress
 * dialog and can be asked to reload an empty cart.
 */
package com.app.zzhy.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.adapter.CartAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.OrderForm;
import com.app.zzhy.model.OrderForm.OrderItem;
import com.app.zzhy.model.OrderForm.SessionInfo;
import com.app.zzhy.model.OrderForm.Shipping;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 购物车列表
 */
public class ShopCartFm extends Fragment {
	

	/**
	 * Set to the hosting activity in onCreateView and used for the dialog, preferences, network
	 * checks and analytics, so it is null until the view is created.
	 */
	private Context context;
	@Bind(R.id.img_left)
	ImageView imgLeft;
	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	@Bind(R.id.edt_top)
	EditText edtTop;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.img_right)
	ImageView imgRight;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	@Bind(R.id.title_header)
	RelativeLayout titleHeader;
	@Bind(R.id.mainLayout)
	LinearLayout mainLayout;
	@Bind(R.id.cart_pull_to_refresh_listview)
	PullToRefreshListView cartPullToRefreshListview;
	@Bind(R.id.btn_go_shopping)
	Button btnGoShopping;
	@Bind(R.id.ll_cart_null)
	LinearLayout llCartNull;
	
	/**
	 * Refilled on the main thread by the handler and passed to CartAdapter on the first load. The
	 * background thread builds a separate list and never touches this one.
	 */
	private ArrayList<OrderForm> cartOrders = new ArrayList<OrderForm>();
	/**
	 * Per-order accumulators: the loader assigns fresh lists before parsing each order, and
	 * addGoodsItem and addPromotion append to whichever lists are current, so these helpers only
	 * work inside that loop.
	 */
	private ArrayList<SessionInfo> goodsItems = null;
	private ArrayList<OrderItem> promotions = null;
	private CartAdapter cartAdapter;
	/** 运费限制 */
	public static int shippingLimit;
	/** 是否包邮 */
	public static boolean isFree;
	/** 运费信息 */
	public static String shippingInfo;
	/** 税额限制 */
	public static int taxLimit;
	/** 加载框 */
	public static ProgressDialog dialog;

	//解析会话信息
	private ArrayList<SessionInfo> parseGoodsList(OrderForm orderForm, JSONObject act) throws JSONException{
		// The msg value does double duty: its text is parsed as a JSON object describing the
		// promotion, and the same text is the key under which act holds the promotion's goods
		// array. A msg that is not JSON object text fails the cast, and the loader's catch reports
		// that as message 3.
		String key = act.getString("msg");
		JSONObject obj = (JSONObject) new JSONTokener(key).nextValue();
		JSONArray gArray = act.getJSONArray(key);
		ArrayList<String> gids = new ArrayList<String>();
		int len = gArray.length();
		// Each goods row becomes a SessionInfo, and its goods_id is collected so the promotion
		// lists the goods it covers. For example, rows with goods_id 12 and 15 give gids [12, 15].
		for (int i = 0; i < len; i++) {
			JSONObject g = gArray.getJSONObject(i);
			addGoodsItem(orderForm, g );
			gids.add(g.getString("goods_id"));
		}
		addPromotion(act, obj, orderForm, gids);
		return goodsItems;
	}
	//收集商品信息
	private JSONArray gatherGoods(JSONObject a, JSONArray goodsRows, OrderForm o) throws JSONException{
		Iterator<String> keys = a.keys();  
        while (keys.hasNext()) {  
	        String key = keys.next();  
	        JSONObject val = a.optJSONObject(key);
	        // Keys shorter than three characters hold a nested map of actions, while a longer key
	        // without rec_id is itself an action. For example, key "5" is unwrapped one level and
	        // key "abc" goes straight to gatherAction.
	        // An entry carrying rec_id is a plain goods row and is passed through unchanged.
	        if (val.has("rec_id")) {
				goodsRows.put(val);
			}else if (key.length() < 3) {
				Iterator<String> acKeys = val.keys();
				while (acKeys.hasNext()) {
					gatherAction(val.optJSONObject(acKeys.next()), goodsRows, o);
				}
			}else {
				gatherAction(val, goodsRows, o);
			}
        }
		return goodsRows;
	}
	//添加活动信息 
	private void addPromotion(JSONObject goodAc, JSONObject obj, OrderForm orderForm, ArrayList<String> gids){
		// Combines the action's own fields with the parsed msg object. con3 is read with
		// optString, so it may be absent from active_show, while every other value is read with
		// getString.
		OrderItem promotion = null;
		try {
			 promotion= orderForm.new OrderItem(
					goodAc.getString("msg"), goodAc.getString("total_price"),
					goodAc.getString("is_ok"), goodAc.getString("store_id"),
					goodAc.getString("method_id"), obj.getString("pro_id"),
					obj.getString("pro_name"), obj.getJSONObject("active_show").getString("status"),
					obj.getJSONObject("active_show").getString("con1"), 
					obj.getJSONObject("active_show").getString("con2"),
					obj.getJSONObject("active_show").optString("con3"),
					gids);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		promotions.add(promotion);
	}
	
	//添加商品
	private ArrayList<SessionInfo> addGoodsItem(OrderForm orderForm, JSONObject gJson) throws JSONException{
		// Every field except pro_id is read with getString, so a row lacking any of them throws
		// JSONException, which ends the whole load as message 3. pro_id may be missing.
		SessionInfo item = orderForm.new SessionInfo(
	    		gJson.getString("rec_id"), gJson.getString("tax_fee"),
	    		gJson.getString("user_id"), gJson.getString("session_id"),
	    		gJson.getString("goods_id"), gJson.getString("goods_sn"),
	    		gJson.getString("product_id"), gJson.getString("goods_name"),
	    		gJson.getString("market_price"), gJson.getString("goods_price"),
	    		gJson.getString("goods_number"), gJson.getString("goods_attr"),
	    		gJson.getString("is_real"), gJson.getString("extension_code"), 
	    		gJson.getString("parent_id"), gJson.getString("rec_type"), 
	    		gJson.getString("is_gift"), gJson.getString("is_shipping"),	
	    		gJson.getString("can_handsel"), gJson.getString("goods_attr_id"),
	    		gJson.getString("tax_rate"), gJson.getString("ps_style"),
	    		gJson.getString("goods_sources"), gJson.getString("store_id"),
	    		gJson.getString("commission"), gJson.getString("is_promote"), 
	    		gJson.getString("pid"), gJson.getString("subtotal"),
	    		gJson.getString("tax_rate_formated"), gJson.getString("goods_thumb"),
	    		gJson.getString("goodsnum"), gJson.optString("pro_id"));
			goodsItems.add(item);
		return goodsItems;
	}
	
	/**
	 * Works like parseGoodsList but only copies the goods rows into goodsRows, leaving the caller
	 * to turn them into items. The promotion is still added here.
	 */
	private JSONArray gatherAction(JSONObject a, JSONArray goodsRows, OrderForm o) throws JSONException {
		String key = a.getString("msg");
		JSONObject obj = (JSONObject) new JSONTokener(key).nextValue();
		JSONArray gArray = a.getJSONArray(key);
		ArrayList<String> gids = new ArrayList<String>();
		int len = gArray.length();
		for (int i = 0; i < len; i++) {
			 JSONObject g = gArray.getJSONObject(i);
			 goodsRows.put(g);
			 gids.add(g.getString("goods_id"));
		}
		addPromotion(a, obj, o, gids);
		return goodsRows;
	}
	
	/** 处理点击事件 */
	@OnClick({ R.id.btn_go_shopping, R.id.ll_left })
	public void onClick(View view) {
		// Only the go-shopping button acts, opening MainActivity with fragmentId 0. The left
		// header area is routed here as well but falls through to default.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btn_go_shopping://去购物
			intent.putExtra("fragmentId", 0);
			intent.setClass(context, MainActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views must be bound before initViews runs, because initViews reads the bound fields.
		View view = inflater.inflate(R.layout.activity_shop_cart, container,
				false);
		ButterKnife.bind(this, view);
		context = getActivity();
		initViews();
		return view;
	}

	private void initViews() {
		// Hides both header icons, sets the cart title and turns pull-to-refresh off, so reloads
		// come only from onResume or a message 4.
		imgRight.setVisibility(View.GONE);
		imgLeft.setVisibility(View.GONE);
		title.setText(getString(R.string.title_cart));
		cartPullToRefreshListview.setMode(Mode.DISABLED);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound view fields, so a background load that finishes later stops at the
		// handler's title check.
		ButterKnife.unbind(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the page view in both analytics services under the same name that onResume passes
		// to their start calls, since each start must be matched by an end.
		StatService.onPageEnd(context, "ShopCartFm");
		/** 友盟统计--页面结束 */
		MobclickAgent.onPageEnd("ShopCartFm"); 
	}
	
	@Override
	public void onResume() {
		// A new dialog is created on every resume, once one a previous load still shows is closed,
		// and the cart reloads each time the page becomes visible.
		if (dialog != null && dialog.isShowing()) dialog.cancel();
		dialog = ProgressDialogHelper.createProgressDialog(context);
		// loadCartData shows the dialog, so the dialog has to be created before this call.
		loadCartData();
		super.onResume();
		StatService.onPageStart(context, "ShopCartFm");
		/** 友盟统计--页面开始 */
		MobclickAgent.onPageStart("ShopCartFm");
	}
	
	public static String statusText = "";
	public static boolean refreshing = false;
	public void loadCartData() {
		// With no network the dialog is never shown, and message 3 goes straight to the handler,
		// which shows the network-error toast.
		if(NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE){
			handler.sendEmptyMessage(3);
		}else{
			dialog.show();
			// The request and the JSON parsing run off the main thread, and the results reach the
			// views only through handler messages.
			ThreadUtil.executeLongTask(new Runnable() 
			{
				@Override
				public void run() {
					try {
						// The user id is taken from saved preferences and appended as the userId
						// query parameter.
						String url = ApiUrls.orderGoodsListUrl + "&userId=" + PrefsUtils.getString(context, "user_id");
						JSONObject r = new JSONObject(HttpUtils.httpRequest(url));
						System.out.println(url);
						// Status "0" is success. Any other status sends message 2 carrying the
						// server's msg text.
						if (r.getString("status").equals("0")) {
							// 新列表在主线程（消息1）换入适配器读的cartOrders
							ArrayList<OrderForm> loaded = new ArrayList<OrderForm>();
							// The limits arrive as strings, and a non-numeric one throws
							// NumberFormatException, which is caught below as message 3. is_free
							// is true only for the text "true" in any letter case, so "1" gives
							// false.
							shippingLimit = Integer.parseInt(r.getString("shipping_limit"));
							shippingInfo = r.getString("shipping_info");
							taxLimit = Integer.parseInt(r.getString("tax_limit"));
							isFree = Boolean.parseBoolean(r.getString("is_free"));
							JSONArray list = r.getJSONArray("orderList");
							int len = list.length();
							for (int i = 0; i < len; i++) {
								JSONObject a = list.getJSONObject(i);
								OrderForm orderForm = new OrderForm();
								//会话信息
					        	goodsItems = new ArrayList<SessionInfo>();
					        	if (goodsItems.size() > 0) goodsItems.clear();
								//活动信息
					        	promotions = new ArrayList<OrderItem>();
					        	if (promotions.size() > 0) promotions.clear();
					        	// goods_list arrives either as an array of rows or as an object of
					        	// grouped rows and actions, and the object form is flattened into
					        	// goodsRows. pro_list is always read as the object form and
					        	// appended to the same array.
					        	JSONArray goodsRows = a.optJSONArray("goods_list");
					        	// optJSONArray returns null when goods_list is an object or
					        	// missing. A missing goods_list leaves goodsRows empty.
					        	if (goodsRows == null) {
					        		goodsRows = new JSONArray();
					        		JSONObject gObj = a.optJSONObject("goods_list");
					        		if (gObj != null) gatherGoods(gObj, goodsRows, orderForm);
								}
					        	JSONObject proList = a.optJSONObject("pro_list");
					        	// pro_list is optional, and its rows are appended after those from
					        	// goods_list.
					        	if(proList != null)
					        		gatherGoods(proList, goodsRows, orderForm);
					        	int gCount = goodsRows.length();
					        	// Rows with rec_id become goods items directly. A row without
					        	// rec_id is a map whose every value is an action, and
					        	// parseGoodsList adds that action's goods and its promotion.
					        	for (int l = 0; l < gCount; l++) {
					        		JSONObject goodsRow = goodsRows.getJSONObject(l);
									if(!goodsRow.has("rec_id")){
					    				Iterator<String> keys = goodsRow.keys();  
					    				while (keys.hasNext()) {  
					    					String key = keys.next();
					    					JSONObject act = goodsRow.optJSONObject(key);
					    					parseGoodsList(orderForm, act);
					    				}
									}else{
										addGoodsItem(orderForm, goodsRow);
									}
								}
						        // An order ends up with no goods items when, for example, its only
						        // rows were actions with empty goods arrays. Such an order is left
						        // out of the result even if it has promotions.
						        if (promotions.size() != 0) orderForm.setPromotions(promotions);
						        if (goodsItems.size() != 0) {
						        	orderForm.setGoodsItems(goodsItems);
						        	// order_info is read only for orders that have goods. If it is
						        	// missing, json is null and the resulting exception ends the
						        	// load as message 3.
						        	JSONObject json= a.optJSONObject("order_info");
						        	Shipping deliver = orderForm.new Shipping(
						        			json.getString("goods_price"), json.getString("market_price"),
						        			json.getString("saving"), json.getString("save_rate"),
						        			json.getString("goods_amount"), json.getString("real_goods_count"),
						        			json.getString("virtual_goods_count"), json.getString("ps_style"),
						        			json.getString("ps_style_id"), json.optString("sale_saving"));
						        	orderForm.setShipping(deliver);
						        	loaded.add(orderForm);
								}
							}
							handler.obtainMessage(1, loaded).sendToTarget();
						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = r.getString("msg");
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						// Any failure, whether in the request, the parsing or the casts above,
						// discards the partial results and reports message 3.
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			});
		}
	}
	
	/**
	 * Message codes are 1 data loaded, 2 server reported failure, 3 no network or a failed load,
	 * and 4 reload only while the cart is empty. The dialog is dismissed for every code, and
	 * nothing else is done once the views are unbound.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			if (title == null) return;
			title.setText(getString(R.string.title_cart));
			switch (msg.what) {
			case 1:
				// The instance passed to CartAdapter on the first load is refilled in place rather
				// than replaced, so it remains the list that holds the data.
				cartOrders.clear();
				cartOrders.addAll((ArrayList<OrderForm>) msg.obj);
				// An empty result shows the empty-cart panel in place of the list.
				if(cartOrders.size() > 0){
					llCartNull.setVisibility(View.GONE);
					cartPullToRefreshListview.setVisibility(View.VISIBLE);
				}else{
					llCartNull.setVisibility(View.VISIBLE);
					cartPullToRefreshListview.setVisibility(View.GONE);
				}
				// The adapter is created on the first successful load and is given this handler.
				// Later loads reset the static edit state to -1 and refresh the existing adapter.
				if (cartAdapter == null) {
					cartAdapter = new CartAdapter(context, cartOrders, true, handler);
					cartPullToRefreshListview.setAdapter(cartAdapter);
				} else {
					CartAdapter.setEditState(-1);
					cartAdapter.notifyDataSetChanged();
				}
				title.setText(getString(R.string.title_cart));
				break;
			case 2:
				llCartNull.setVisibility(View.VISIBLE);
				cartPullToRefreshListview.setVisibility(View.GONE);
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;
			case 4:
				// A reload request is ignored while the cart has orders, so it only retries from
				// the empty state.
				if(cartOrders.size() == 0){
					loadCartData();
				}
				break;
			default:
				break;
			}
		}
	};

}
