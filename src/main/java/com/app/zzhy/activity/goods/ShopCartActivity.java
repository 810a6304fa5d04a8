/*
 * Shows the cart of the user whose id is stored in preferences, reloading it on every resume. A
 * background task fetches the cart, flattens each order group's goods and promotion JSON into
 * OrderForm objects, and sends the finished list to a Handler that updates the views on the UI
 * thread. The parsing helpers append to the goodsList and promotionList fields. loadCart assigns
 * fresh lists to those fields before each group, so the helpers only work inside that loop.
 * Shipping and tax settings and the progress dialog are held as statics on ShopCartFm.
 */
package com.app.zzhy.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.app.zzhy.config.ApiUrls;
import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.adapter.CartAdapter;
import com.app.zzhy.fragment.ShopCartFm;
import com.app.zzhy.model.OrderForm;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ShopCartActivity extends Activity {

	@Bind(R.id.btn_go_shopping)
	Button btnGoShopping;
	@Bind(R.id.cart_pull_to_refresh_listview)
	PullToRefreshListView cartPullToRefreshListview;
	@Bind(R.id.edt_top)
	EditText edtTop;
	@Bind(R.id.img_left)
	ImageView imgLeft;
	@Bind(R.id.img_right)
	ImageView imgRight;
	@Bind(R.id.ll_cart_null)
	LinearLayout llCartNull;
	@Bind(R.id.ll_left)
	LinearLayout llLeft;
	@Bind(R.id.ll_right)
	LinearLayout llRight;
	@Bind(R.id.mainLayout)
	LinearLayout mainLayout;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.title_header)
	RelativeLayout titleHeader;
	@Bind(R.id.tv_right)
	TextView tvRight;

	/**
	 * Set to this in onCreate and used for the network check, preferences, the adapter, toasts and
	 * intents.
	 */
	private Context context;
	private CartAdapter cartAdapter;
	public static boolean cartLoading = false;
	public static String pendingMessage = "";
	/**
	 * The same list object is handed to CartAdapter, so message 1 refills it in place, and
	 * notifyDataSetChanged then sees the new rows.
	 */
	private ArrayList<OrderForm> orderList = new ArrayList<OrderForm>();
	
	/**
	 * Per-group accumulators filled by addGoods and addPromotion; they stay null until loadCart's
	 * loop assigns them.
	 */
	private ArrayList<OrderForm.SessionInfo> goodsList = null;
	private ArrayList<OrderForm.OrderItem> promotionList = null;
	
	/**
	 * 购物车商品json数组
	 * @param objs json
	 */
		private ArrayList<OrderForm.SessionInfo> parseOrderGoods(OrderForm order, JSONObject objs) throws JSONException {
			// The msg string is used twice: parsed as JSON it gives the promotion details, and as
			// a key it names the array holding the promotion's goods. A msg that is not a JSON
			// object makes the cast throw, which loadCart's catch turns into message 2.
			String goodsKey = objs.getString("msg");
			JSONObject proObj = (JSONObject)(new JSONTokener(goodsKey).nextValue());
			JSONArray proGoodsArr = objs.getJSONArray(goodsKey);
			ArrayList<String> proGoodsIds = new ArrayList<>();
			int len = proGoodsArr.length();
			//活动内商品数据解析
			for (int j = 0; j < len; j++) {
				JSONObject gobj = proGoodsArr.getJSONObject(j);
				addGoods(order, gobj);
				proGoodsIds.add(gobj.getString("goods_id"));
			}
			//活动数据解析
			addPromotion(objs, proObj, order, proGoodsIds);
			// Returns the shared goodsList, which may already hold goods from earlier entries of
			// the same group.
			return goodsList;
		}
		/**
		 * Flattens a goods_list or pro_list object into goodsJSONArray. A value with rec_id is a
		 * single item and is appended as is. Any other value is a promotion group, or a container
		 * of groups, whose items are appended and whose promotion is recorded at once. Returns the
		 * array it was given.
		 */
		private JSONArray collectGoods(JSONObject proJSONs, JSONArray goodsJSONArray, OrderForm order) throws JSONException {

			Iterator<String> proKeys = proJSONs.keys();
			while (proKeys.hasNext()) {
				String key = proKeys.next();
				JSONObject firstJSON = proJSONs.optJSONObject(key);
				if (firstJSON.has("rec_id")) {
					goodsJSONArray.put(firstJSON);
				}else{
					// 短键：下一层是多个活动分组
					if (key.length() < 3) {
						// For example, key "12" (length 2) descends one level and treats each
						// child as a group, while key "100" (length 3) is passed straight to
						// collectProGoods.
						Iterator <String> keys = firstJSON.keys();
						while (keys.hasNext()) {
							key = keys.next();
							JSONObject proGsJSON = firstJSON.optJSONObject(key);
							collectProGoods(proGsJSON, goodsJSONArray, order);
						}
					}else{
						//活动商品
						collectProGoods(firstJSON, goodsJSONArray, order);
					}
				}
			}
			return goodsJSONArray;

		}

		//添加活动商品项
	private void addPromotion(JSONObject objs, JSONObject proObj, OrderForm order, ArrayList<String> proGoodsIds) {
		// Group-level fields (msg, total_price, is_ok, store_id, method_id) come from objs, and
		// promotion fields from the parsed msg object. con3 is read with optString and becomes
		// empty when absent; the other fields are required. proGoodsIds ties the promotion to its
		// goods by goods_id.
		OrderForm.OrderItem promotion = null;
		try {
			promotion = order.new OrderItem(objs.getString("msg"),
					objs.getString("total_price"),
					objs.getString("is_ok"),
					objs.getString("store_id"),
					objs.getString("method_id"),
					proObj.getString("pro_id"),
					proObj.getString("pro_name"),
					proObj.getJSONObject("active_show").getString("status"),
					proObj.getJSONObject("active_show").getString("con1"),
					proObj.getJSONObject("active_show").getString("con2"),
					proObj.getJSONObject("active_show").optString("con3"),
					proGoodsIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		promotionList.add(promotion);
	}

	//加载商品信息
	private ArrayList<OrderForm.SessionInfo> addGoods(OrderForm order, JSONObject gobj) throws JSONException {
		// Every field but pro_id is read with getString, so any missing key throws JSONException
		// up to loadCart's catch, and the whole load ends as message 2. pro_id is optional and
		// becomes empty when absent.
		OrderForm.SessionInfo goods = order.new SessionInfo(gobj.getString("rec_id"),
				gobj.getString("tax_fee"),
				gobj.getString("user_id"),
				gobj.getString("session_id"),
				gobj.getString("goods_id"),
				gobj.getString("goods_sn"),
				gobj.getString("product_id"),
				gobj.getString("goods_name"),
				gobj.getString("market_price"),
				gobj.getString("goods_price"),
				gobj.getString("goods_number"),
				gobj.getString("goods_attr"),
				gobj.getString("is_real"),
				gobj.getString("extension_code"),
				gobj.getString("parent_id"),
				gobj.getString("rec_type"),
				gobj.getString("is_gift"),
				gobj.getString("is_shipping"),
				gobj.getString("can_handsel"),
				gobj.getString("goods_attr_id"),
				gobj.getString("tax_rate"),
				gobj.getString("ps_style"),
				gobj.getString("goods_sources"),
				gobj.getString("store_id"),
				gobj.getString("commission"),
				gobj.getString("is_promote"),
				gobj.getString("pid"),
				gobj.getString("subtotal"),
				gobj.getString("tax_rate_formated"),
				gobj.getString("goods_thumb"),
				gobj.getString("goodsnum"),
				gobj.optString("pro_id"));
		goodsList.add(goods);
		return goodsList;
	}

	//活动商品数据收集
	private JSONArray collectProGoods(JSONObject objs,JSONArray goodsJSONArray, OrderForm order) throws JSONException{
		// Same layout as parseOrderGoods, but the goods are only copied into goodsJSONArray, to be
		// parsed later by loadCart's loop, while the promotion is added now. As a result, a
		// group's collected promotions enter promotionList before any of its goods enter
		// goodsList.
		String goodsKey = objs.getString("msg");
		JSONObject proObj = (JSONObject)(new JSONTokener(goodsKey).nextValue());
		JSONArray proGoodsArr = objs.getJSONArray(goodsKey);
		ArrayList<String> proGoodsIds = new ArrayList<>();
		int len = proGoodsArr.length();
		//收集活动内商品
		for (int j = 0; j < len; j++) {
			JSONObject gobj = proGoodsArr.getJSONObject(j);
			goodsJSONArray.put(gobj);
			proGoodsIds.add(gobj.getString("goods_id"));
		}
		//活动数据解析
		addPromotion(objs, proObj, order, proGoodsIds);
		return goodsJSONArray;
	}

	/**
	 * 加载购物车
	 */
	private void loadCart() {

		// With no connection nothing is requested: message 3 shows the network toast, and the
		// dialog is never shown.
		if(NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		}else{
			// The dialog must already exist; onResume creates it just before this call, and the
			// handler cancels it on every message.
			ShopCartFm.dialog.show();
			ThreadUtil.executeLongTask(new Runnable() {
				public void run() {
					try {
						// Runs off the UI thread. The static limits are written here and read in the
						// handler after message 1; the groups go into a new list that message 1
						// swaps into orderList on the UI thread.
						String url = ApiUrls.orderGoodsListUrl+"&userId="+PrefsUtils.getString(context, "user_id");
						String result = HttpUtils.httpRequest(url);
						JSONObject resultJson = new JSONObject(result);
						// Only status "0" counts as success. Any other status sends message 2
						// carrying the server's msg, which the handler does not read.
						if(resultJson.getString("status").equals("0")) {
							OrderForm order;
							OrderForm.Shipping shipping;
							ArrayList<OrderForm> loaded = new ArrayList<OrderForm>();
							//获取运费与税费配置
							ShopCartFm.shippingLimit = Integer.parseInt(resultJson.getString("shipping_limit"));
							ShopCartFm.shippingInfo = resultJson.getString("shipping_info");
							ShopCartFm.taxLimit = Integer.parseInt(resultJson.getString("tax_limit"));
							ShopCartFm.isFree = Boolean.parseBoolean(resultJson.getString("is_free"));
							//获取商品数据包
							JSONArray data = resultJson.getJSONArray("orderList");
							//for循环遍历每组商品
							int len = data.length();
							for(int i = 0; i < len; i++) {
								JSONObject obj = data.getJSONObject(i);
								order = new OrderForm(); //数据包
								// Fresh accumulators for this group. The helpers called below
								// append to these fields, not to locals.
								goodsList = new ArrayList<OrderForm.SessionInfo>(); // 商品列表
								if(goodsList.size() > 0) {
									goodsList.clear();
								}
								promotionList = new ArrayList<>(); // 活动信息列表
								if(promotionList.size() > 0) {
									promotionList.clear();
								}


								//合并普通商品与活动商品json数组，不管他多少维
								JSONArray goodsJSONArray = obj.optJSONArray("goods_list");
								// goods_list may be an array, an object or absent. An array is
								// used directly, an object is flattened by collectGoods, and
								// anything else leaves an empty array. pro_list entries are then
								// appended to that same array, even when it is the response's own
								// goods_list array.
								if (goodsJSONArray == null) {
									goodsJSONArray = new JSONArray();
									JSONObject goodsJSONS = obj.optJSONObject("goods_list");
									if (goodsJSONS != null) {
										collectGoods(goodsJSONS, goodsJSONArray, order);
									}
								}

								JSONObject proJSON = obj.optJSONObject("pro_list");
								if (proJSON != null) {
									collectGoods(proJSON, goodsJSONArray, order);
								}
								//遍历合并后的json
								int count = goodsJSONArray.length();
								// An entry without rec_id is a map of promotion groups, each
								// parsed by parseOrderGoods for both goods and promotion. An entry
								// with rec_id is one item.
								for (int m = 0; m < count; m ++) {
									JSONObject tempObj = goodsJSONArray.getJSONObject(m);
									//活动分组
									if (!tempObj.has("rec_id")) {
										Iterator<String> keys = tempObj.keys();
										while (keys.hasNext()) {
											JSONObject gobj = tempObj.optJSONObject(keys.next());
											parseOrderGoods(order, gobj);
										}
									}else{
										//普通商品数据解析
										addGoods(order, tempObj);
									}
								}
								//活动数据加入数据包
								if(promotionList.size() != 0){
									order.setPromotions(promotionList);
								}
								// A group with no goods is left out of loaded even if it has
								// promotions; only groups with goods read order_info.
								if (goodsList.size() != 0) {
									order.setGoodsItems(goodsList);
									//数据汇总加入数据包
									JSONObject ship = obj.optJSONObject("order_info");
									shipping = order.new Shipping(ship.getString("goods_price"),
														ship.getString("market_price"),
																ship.getString("saving"),
																		ship.getString("save_rate"),
																				ship.getString("goods_amount"),
																						ship.getString("real_goods_count"),
																								ship.getString("virtual_goods_count"),
																										ship.getString("ps_style"),
																												ship.getString("ps_style_id"),
																														ship.optString("sale_saving"));
									order.setShipping(shipping);
									loaded.add(order);
								}
							}
							Message msg = new Message();
							msg.what = 1;
							msg.obj = loaded;
							handler.sendMessage(msg);
							
						}else{
							Message msg = new Message();
							msg.what = 2;
							msg.obj = resultJson.getString("msg");
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception, such as malformed or incomplete JSON, sends message 2
						// with no text, so the empty-cart view appears.
						handler.sendEmptyMessage(2);
					}
				}
			});
		}
	}
	
	/**
	 * 初始化标题栏
	 * */
	private void initTitleBar() {
		
		imgRight.setVisibility(View.GONE);
		imgLeft.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.title_cart));
		
		// PullToRefreshListView不做上拉或者下拉刷新操作
		cartPullToRefreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	@OnClick({R.id.ll_left, R.id.btn_go_shopping })
	public void onClick(View v) {
		// For back the activity just finishes. Go-shopping opens MainActivity with fragmentId 0
		// and keeps this screen on the stack.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.ll_left:    // 点击左上角返回按钮
			
			finish();
			
			break;
		case R.id.btn_go_shopping:
			it.putExtra("fragmentId", 0);
			it.setClass(context, MainActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_cart_activity);
		
		// Binding must come before initTitleBar, which uses the bound views; context is set before
		// onResume first calls loadCart.
		ButterKnife.bind(this);
		context = this;
		
		initTitleBar();
	}
	
	/**
	 * The no-argument Handler uses the Looper of the thread creating the activity, the main
	 * thread, so handleMessage can touch views and orderList. Every message first cancels the
	 * dialog if it is showing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 关闭进度条
			if (ShopCartFm.dialog != null && ShopCartFm.dialog.isShowing()) {
				ShopCartFm.dialog.cancel();
			}
			title.setText(getString(R.string.title_cart));
			
			switch (msg.what) {
				case 1:
					orderList.clear();
					orderList.addAll((ArrayList<OrderForm>) msg.obj);
					if(orderList.size() > 0) {
						llCartNull.setVisibility(View.GONE);
						cartPullToRefreshListview.setVisibility(View.VISIBLE);
					}else{
						llCartNull.setVisibility(View.VISIBLE);
						cartPullToRefreshListview.setVisibility(View.GONE);
					}

					// The adapter is built once, with orderList and this handler; later loads only
					// refresh it. setEditState(-1) runs on both paths, so each successful load
					// sets the same state.
					if (cartAdapter == null) {
						cartAdapter = new CartAdapter(context, orderList, true, handler);
						CartAdapter.setEditState(-1);
						cartPullToRefreshListview.setAdapter(cartAdapter);
					} else {
						CartAdapter.setEditState(-1);
						cartAdapter.notifyDataSetChanged();
					}
					title.setText(getString(R.string.title_cart));
					break;
				case 2:	//加载失败
					// Failure looks the same as an empty cart; the text carried by message 2 is
					// never shown.
					llCartNull.setVisibility(View.VISIBLE);
					cartPullToRefreshListview.setVisibility(View.GONE);
					
					break;
				case 3:	//无网络连接
					ToastUtil.showNetworkError(context);
					break;
				case 4:	//购物车为空时重新加载
					// Only an empty cart is refetched, and loadCart shows the dialog again, so
					// ShopCartFm.dialog must still be set.
					if(orderList.size() == 0) {
						loadCart();
					}
					break;
				default:
					
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// A new dialog is made on every resume, before loadCart shows it, so the cart reloads each
		// time the screen returns. The cart adapters read the limits and the dialog from ShopCartFm.
		ShopCartFm.dialog = ProgressDialogHelper.createProgressDialog(context);
		loadCart();
		super.onResume();
	}
	
}
