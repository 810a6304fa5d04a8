/*
 * Runs the checkout page. onCreate reads the goods id, delivery style and optional group-buy
 * values, then loadData(true) fetches the default address and the settlement totals on an IO
 * thread and stores them in fields. Worker threads write those fields and then post a code to the
 * handler, which draws them on the main thread, so a field must be set before its message is sent.
 * A coupon popup lets the user pick a coupon, drop all coupons, or redeem a code; a redeemed code
 * triggers loadSettleInfo, and the choice is kept in couponId. Submitting builds one of two order
 * URLs and opens PayActivity with the returned order number and amount.
 */
package com.app.zzhy.activity.goods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.CartUtil;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ScreenUtil;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.customizeview.MyListView;
import com.app.view.ProgressDialogHelper;
import com.app.zzhy.R;
import com.app.zzhy.activity.address.AddOrModifiAddresActivity;
import com.app.zzhy.activity.address.AddressListActivity;
import com.app.zzhy.adapter.MyCouponAdapter;
import com.app.zzhy.adapter.SettleAccountsAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.Address2;
import com.app.zzhy.model.Coupon;
import com.app.zzhy.model.UserBrief;
import com.app.zzhy.activity.pay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算activity
 */
public class SettleAccountsActivity extends Activity {

	@Bind(R.id.ll_left)
	LinearLayout llleft; // 返回按钮
	@Bind(R.id.ll_right)
	LinearLayout llright; // 右边
	@Bind(R.id.ll_address)
	LinearLayout llAddress; // 地址
	@Bind(R.id.ll_tariff)
	LinearLayout llTariff;
	@Bind(R.id.ll_favorable_money)
	LinearLayout llFavorableMoney;// 优惠券
	/**
	 * A divider that is shown or hidden together with the discount row llFavorableMoney.
	 */
	@Bind(R.id.ll_favorable_money_line)
	View favorableMoneyLine;
	@Bind(R.id.ll_coupon)
	LinearLayout llCoupon;
	@Bind(R.id.ll_layout_settle)
	LinearLayout llView;
	@Bind(R.id.ll_layout)
	LinearLayout llLayout;
	/**
	 * Shown in place of llAddress when the server reports no default address (message 6). A click
	 * on it opens the add-address screen.
	 */
	@Bind(R.id.address_bottom)
	RelativeLayout llNewAddress;

	@Bind(R.id.title)
	TextView title; // 标题
	@Bind(R.id.img_right)
	ImageView imgRight; // 右边图片
	@Bind(R.id.img_tariff)
	TextView imgtariff; // 关税
	@Bind(R.id.img_yunfei)
	TextView imgYunFei; // 运费
	@Bind(R.id.view_line)
	View viewline; // 分割线

	@Bind(R.id.tv_name)
	TextView tvName; // 用户名
	@Bind(R.id.tv_moble)
	TextView tvMobile; // 电话号码
	@Bind(R.id.tv_address)
	TextView tvAddress; // 用户地址
	@Bind(R.id.tv_userIdNum)
	TextView tvUserIdNum; // 身份证号码
	@Bind(R.id.tv_shipping_name)
	TextView tvShipName;
	@Bind(R.id.tv_total_price)
	TextView tvTotalprice; // 合计
	/**
	 * Shows the raw total amount string, before any coupon is taken off.
	 */
	@Bind(R.id.tv_should_price)
	TextView tvShouldPrice;
	/**
	 * Shows the formatted amount left to pay after the chosen coupon's face value is subtracted.
	 */
	@Bind(R.id.tv_pay_accounts)
	TextView tvPayAccounts; // 实付价格
	@Bind(R.id.tv_yunfei_price)
	TextView tvYunFeiPrice; // 运费
	@Bind(R.id.tv_goods_weight)
	TextView tvGoodsWeight; // 商品重量
	@Bind(R.id.tv_tariff)
	TextView tvTariff; // 关税
	@Bind(R.id.tv_goods_weight_yang)
	TextView tvGoodsWeightYang;
	@Bind(R.id.tv_tariff_yang)
	TextView tvTariffYang; // 关税
	@Bind(R.id.tv_favorable_money)
	TextView tvFavorableMoney; // 优惠券金额
	@Bind(R.id.tv_selected_coupon)
	TextView tvSelectedCoupon; // 优惠券
	/**
	 * Shows the chosen coupon's lower-limit amount, or couponDesc after "no coupon" is picked. A
	 * click on it opens the coupon popup.
	 */
	@Bind(R.id.tv_coupon)
	TextView tvCoupon; // 优惠券
	@Bind(R.id.btn_settle_accounts)
	Button btnSettleAccounts; // 提交订单

	/**
	 * Not bound by annotation; showOrderInfo looks it up each time it runs.
	 */
	private MyListView goodsListView;
	/**
	 * Created in onCreate before any loader can run. Every loader shows it, and the handler
	 * cancels it when it takes any message.
	 */
	private ProgressDialog dialog;
	private Context context;

	private String goodsId;
	private String goodsPrice;
	private String psStyle;

	/**
	 * Read from the settle reply and sent back unchanged in both order URLs.
	 */
	private String code;
	private String consignee;
	private String address;
	private String province;
	private String city;
	private String district;
	private String userIdCard;
	private String mobile;
	/**
	 * Comes from the default address or from the address picked in onActivityResult. Only the
	 * group-buy order URL sends it.
	 */
	private String addressId;
	private String orderSn = "";
	/**
	 * An empty value means no coupon. showOrderInfo presets it to the first coupon's id; a list
	 * tap or "no coupon" overwrites it.
	 */
	private String couponId = "";
	private String payableAmount;

	private String isShipping = "";
	private String psName;
	private String tax;
	private String shippingFee;
	private String totalAmount;
	/**
	 * "1" selects the group-buy order URL in submitOrder. It is set to "0" when the launch bundle
	 * has no recType.
	 */
	private String recType = "";
	private String parentUserId = "";
	private String groupBuyGoodsId = "";
	private String groupBuyId = "";
	private String orderAmount = "";
	double goodsWeight;
	private int taxIsShow;
	/**
	 * Written only by loadData(true). A value of 1 strikes through and greys the tax figures, and
	 * 0 greys the tax tag; any other value leaves their look unchanged.
	 */
	private int taxColor;
	private String taxDesc;
	private int shippingIsShow;
	private int shippingColor;
	private String shippingDesc;

	private ArrayList<UserBrief> goodsList = new ArrayList<UserBrief>();

	private UserBrief goodsItem;
	private Coupon couponItem;

	/**
	 * Its positions match the rows of the coupon list adapter, which the list tap handler relies
	 * on. Index 0 is the coupon preselected by showOrderInfo.
	 */
	private ArrayList<Coupon> coupons = new ArrayList<Coupon>();
	private SettleAccountsAdapter actAdapter;
	private MyCouponAdapter couponAdapter;
	private ScrollView couponScroll;
	private LinearLayout noUseLayout;
	private LinearLayout emptyCouponLayout;
	private TextView noUseText;
	private TextView emptyCouponText;
	/**
	 * Rebuilt by createCouponPopup each time message 4 is handled.
	 */
	private PopupWindow couponPopup;
	private MyListView couponListView;
	RadioButton selectCouponRadio;
	RadioButton changeCouponRadio;
	ViewPager couponPager;
	EditText couponCodeEdit;
	Button changeCouponButton;
	/**
	 * Index 0 holds the coupon list page and index 1 holds the redeem-code page. The radio buttons
	 * and the page listener use the same indexes.
	 */
	private List<View> pageViews;

	private View couponPage;
	private View changeCouponPage;

	private String couponDesc;
	/**
	 * "0" hides the coupon row in showOrderInfo. It is set only by loadData(true), before that
	 * method sends message 1.
	 */
	private String couponStatus;

	/**
	 * Worker threads report back only through this handler, which is created on the main thread,
	 * so every view update runs here. Codes: 1 show order summary, 2 toast the server message
	 * (or 数据异常 for an unreadable reply), 3
	 * network error, 4 open coupon popup, 5 coupon redeemed, 6 no default address, 7 show address,
	 * 8 open payment, 9 fill coupon list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message closes the progress dialog first, including 4 and 9, which come from
			// clicks rather than from a loader.
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			switch (msg.what) {
			case 1:
				showOrderInfo(); // 下单页的订单信息
				break;
			case 2:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				ToastUtil.showNetworkError(context);
				break;

			// The popup is rebuilt before showing so that its pages and list reflect the current
			// coupons field. It is anchored at the bottom centre of the settle layout.
			case 4:
				createCouponPopup(SettleAccountsActivity.this);
				couponPopup.showAtLocation(
						(View) findViewById(R.id.ll_layout_settle),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case 5:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				// Reloads address and settle info so the redeemed coupon appears in the coupons
				// list. The code field is then cleared and the pager goes back to the list page.
				loadSettleInfo();
				couponCodeEdit.setEnabled(true);
				couponCodeEdit.setFocusable(true);
				couponCodeEdit.setFocusableInTouchMode(true);
				couponCodeEdit.requestFocus();
				couponCodeEdit.setText("");
				selectCouponRadio.setClickable(true);
				couponPager.setCurrentItem(0);
				break;
			case 6:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				llAddress.setVisibility(View.GONE);
				llNewAddress.setVisibility(View.VISIBLE);
				break;
			// Joins the address parts with no separator. For example, province "P", city "C",
			// district "D" and address "A" give "PCDA".
			case 7:
				llAddress.setVisibility(View.VISIBLE);
				llNewAddress.setVisibility(View.GONE);
				tvName.setText(consignee);
				tvMobile.setText(mobile);
				tvUserIdNum.setText(userIdCard);
				tvAddress.setText(province + city + district + address);
				break;
			// PayActivity receives the order number and amount under the keys "order_sn" and
			// "order_amount", both set by submitOrder before it sends this message.
			case 8:
				Intent intent = new Intent();
				intent.putExtra("order_sn", orderSn);
				intent.putExtra("order_amount", orderAmount);
				intent.setClass(context, PayActivity.class);
				context.startActivity(intent);
				break;
			// A new adapter is built when the list is non-empty or when no adapter exists yet. For
			// example, the first open with zero coupons still creates an adapter over the empty
			// list, while a later empty list only notifies the existing adapter.
			case 9:
				if (coupons != null
						&& (coupons.size() > 0 || couponAdapter == null)) {
					couponAdapter = new MyCouponAdapter(coupons, context, 0);
					couponListView.setAdapter(couponAdapter);
				} else if (couponAdapter != null && coupons != null
						&& coupons.size() == 0) {
					couponAdapter.notifyDataSetChanged();
				}
				// An empty list hides the scroll area and shows the empty-coupon layout. Otherwise
				// the "no coupon" row is shown with couponDesc.
				if (coupons != null && coupons.size() == 0) {
					couponScroll.setVisibility(View.GONE);
					emptyCouponLayout.setVisibility(View.VISIBLE);
				} else {
					couponScroll.setVisibility(View.VISIBLE);
					noUseLayout.setVisibility(View.VISIBLE);
					noUseText.setText(couponDesc);
				}
				break;
			}
		}
	};

	/* 兑换优惠券后重新加载默认地址和结算信息 */
	private void loadSettleInfo() {
		// Without a network it only posts message 3, so no dialog is shown and no request is made.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			dialog.show();
			ThreadUtil.executeIo(new Runnable() {

				@Override
				public void run() {

					try {
						String result = HttpUtils
								.httpRequest(ApiUrls.defaultAddressUrl
										+ "&userId="
										+ PrefsUtils.getString(context,
												"user_id") + "&sign="
										+ ApiUrls.appSign);
						// The reply is parsed before its status is checked, so an unreadable reply
						// jumps to the catch and shows 数据异常.
						JSONObject addressJson = new JSONObject(result);

						if (HttpUtils.getJsonString(result, "status").equals(
								"0")) {
							consignee = addressJson.getString("consignee");
							province = addressJson.getString("province_name");
							city = addressJson.getString("city_name");
							userIdCard = addressJson.getString("user_idc");
							district = addressJson.getString("district_name");
							address = addressJson.getString("address");
							addressId = addressJson.getString("address_id");
							mobile = addressJson.getString("mobile");
							handler.sendEmptyMessage(7);
						} else {
							Message msg = new Message();
							msg.what = 6;
							msg.obj = HttpUtils.getJsonString(result, "msg");
							handler.sendMessage(msg);
						}

						// The settle request runs even when no default address was found (message
						// 6 already sent).
						String settleResult = HttpUtils
								.httpRequest(ApiUrls.clearInfoUrl
										+ "&psStyle="
										+ psStyle
										+ "&userId="
										+ PrefsUtils.getString(context,
												"user_id") + "&goodsId="
										+ goodsId + "&sign="
										+ ApiUrls.appSign + "&rec_type="
										+ recType);

						// code and total_info are read before the status check, so a reply missing
						// either key goes to the catch instead of showing the server's msg.
						JSONObject json = new JSONObject(settleResult);
						code = json.getString("code");
						JSONObject totalJson = new JSONObject(json
								.getString("total_info"));
						if (HttpUtils.getJsonString(settleResult, "status")
								.equals("0")) {
							goodsPrice = totalJson.getString("goods_price");
							totalAmount = totalJson.getString("amount");
							tax = totalJson.getString("tax");
							shippingFee = totalJson.getString("shipping_fee");
							goodsWeight = totalJson.getDouble("goods_weight");
							isShipping = totalJson.getString("is_shipping");
							psName = totalJson.getString("ps_name");
							taxIsShow = totalJson.getInt("tax_is_show");
							taxDesc = totalJson.getString("tax_desc");
							shippingIsShow = totalJson
									.getInt("shipping_is_show");
							shippingDesc = totalJson
									.getString("shipping_desc");

							JSONArray array = json.getJSONArray("goods_list");
							JSONArray couponArray = json
									.getJSONArray("coupon_list");

							// New lists, so the lists the shown adapters hold do not change on this
							// thread.
							goodsList = new ArrayList<UserBrief>();
							coupons = new ArrayList<Coupon>();
							// A coupon missing any key throws out of the whole run into the catch.
							// A goods item with a missing key is only skipped by the inner try.
							for (int j = 0; j < couponArray.length(); j++) {
								JSONObject json2 = (JSONObject) couponArray
										.opt(j);
								couponItem = new Coupon(
										json2.getString("id"),
										json2.getString("face_value"),
										json2.getString("lower_limit_amount"),
										json2.getString("coupon_type_name"),
										json2.getString("start_time_real"),
										json2.getString("end_time_real"),
										json2.getString("status"),
										json2.getString("type_name"));
								coupons.add(couponItem);
							}

							for (int i = 0; i < array.length(); i++) {
								JSONObject json3 = (JSONObject) array.opt(i);
								try {
									goodsItem = new UserBrief(
											json3.getString("goods_id"),
											json3.getString("goods_name"),
											json3.getString("goods_number"),
											json3.getString("goods_price"),
											null,
											json3.getString("goods_thumb"));
									goodsList.add(goodsItem);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							// Sends 9 so the popup's coupon list is rebuilt from the new coupons
							// list.
							handler.sendEmptyMessage(9);
						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = HttpUtils.getJsonString(settleResult, "msg");
							handler.sendMessage(msg);
						}

					} catch (Exception e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 2;
						msg.obj = "数据异常";
						handler.sendMessage(msg);
					}
				}
			});

		}
	}

	/* 兑换优惠券 */
	private void redeemCoupon() {
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			dialog.show();
			ThreadUtil.executeIo(new Runnable() {
				public void run() {

					// The code text is read on the worker thread, after the button click already
					// checked that it is non-empty.
					String result = HttpUtils
							.httpRequest(ApiUrls.convertCouponUrl
									+ "&couponSn="
									+ couponCodeEdit.getText().toString()
									+ "&userId="
									+ PrefsUtils.getString(context, "user_id")
									+ "&sign=" + ApiUrls.appSign);
					// Status "0" sends 5, which reloads the settle info and resets the code page.
					// Any other status toasts the server's msg.
					if (HttpUtils.getJsonString(result, "status").equals("0")) {
						Message msg = new Message();
						msg.what = 5;
						msg.obj = HttpUtils.getJsonString(result, "msg");
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 2;
						msg.obj = HttpUtils.getJsonString(result, "msg");
						handler.sendMessage(msg);
					}

				}
			});

		}

	}

	/* 下单，提交订单数据 */
	private void submitOrder() {
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			dialog.show();
			ThreadUtil.executeIo(new Runnable() {
				public void run() {

					String result = null;
					// Group-buy orders send the group ids, the parent user and addressId but no
					// couponId. Other orders send couponId but no addressId. Both send code and
					// sourceId=4.
					if (recType.equals("1")) {
						String url = ApiUrls.apiUrl
								+ "app.php?m=flow&act=createOrder"
								+ "&userId="
								+ PrefsUtils.getString(context, "user_id")
								+ "&psStyle="
								+ psStyle
								+ "&goodsId="
								+ goodsId
								+ "&group_buy_id="
								+ groupBuyId
								+ "&group_buy_goods_id="
								+ groupBuyGoodsId
								+ "&rec_type="
								+ recType
								+ "&parent_user_id="
								+ parentUserId
								+ "&addressId="
								+ addressId
								+ "&code="
								+ code
								+ "&sourceId=4"
								+ "&sign=" + ApiUrls.appSign;
						result = HttpUtils.httpRequest(url);
					} else {
						String url1 = ApiUrls.createOrderUrl + "&userId="
								+ PrefsUtils.getString(context, "user_id")
								+ "&psStyle=" + psStyle + "&goodsId=" + goodsId
								+ "&couponId=" + couponId + "&code=" + code
								+ "&sourceId=4" + "&sign=" + ApiUrls.appSign;
						result = HttpUtils.httpRequest(url1);

					}
					try {
						JSONObject json = new JSONObject(result);
						if (HttpUtils.getJsonString(result, "status").equals(
								"0")) {
							// Both fields are stored before message 8 is sent, because the handler
							// reads them when it starts PayActivity.
							orderAmount = json.getString("order_amount");
							orderSn = json.getString("order_sn");
							handler.sendEmptyMessage(8);
						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = HttpUtils.getJsonString(result, "msg");
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 2;
						msg.obj = "数据异常";
						handler.sendMessage(msg);
					}

				}
			});

		}

	}

	/**
	 * 展示订单信息
	 */
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void showOrderInfo() {
		goodsListView = (MyListView) this.findViewById(R.id.mylist);
		tvShipName.setText(psName);
		tvTotalprice.setText(goodsPrice);
		// tvPayAccounts gets the formatted total, while tvShouldPrice and payableAmount keep the
		// raw string until a coupon applies.
		String price = CartUtil.formatPrice(Float.parseFloat(totalAmount));
		tvPayAccounts.setText(price);
		tvShouldPrice.setText(totalAmount);
		payableAmount = totalAmount;
		tvGoodsWeight.setText("(" + goodsWeight + "kg)");
		tvTariff.setText(tax);
		tvYunFeiPrice.setText(shippingFee);
		// The first coupon is preselected. For example, totalAmount "100" and face value "20" show
		// the formatted 80 and set payableAmount to "80.0", since a float joined to "" keeps its
		// decimal.
		if (coupons.size() > 0) {
			tvCoupon.setText(coupons.get(0).getLowerLimitAmount());
			tvFavorableMoney.setText(coupons.get(0).getFaceValue());
			String discountedPrice = CartUtil.formatPrice(Float.parseFloat(totalAmount)
					- Float.parseFloat(coupons.get(0).getFaceValue()));
			tvPayAccounts.setText(discountedPrice);
			payableAmount = Float.parseFloat(totalAmount)
					- Float.parseFloat(coupons.get(0).getFaceValue()) + "";
			couponId = coupons.get(0).getId();
			favorableMoneyLine.setVisibility(View.VISIBLE);
		} else {
			// With no coupons the discount row is hidden, and couponId keeps whatever it already
			// held, which is "" at start.
			llFavorableMoney.setVisibility(View.GONE);
			favorableMoneyLine.setVisibility(View.GONE);
		}
		// INVISIBLE rather than GONE keeps the tag's space in the row.
		if (shippingIsShow == 1) {
			imgYunFei.setVisibility(View.VISIBLE);
		} else {
			imgYunFei.setVisibility(View.INVISIBLE);
		}
		if (shippingColor == 1) {
			// setFlags replaces the paint's whole flag set with strike-through alone, rather than
			// adding it to the flags already set.
			tvYunFeiPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG); /* 横线 */
			tvGoodsWeightYang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tvYunFeiPrice.setTextColor(MyApplication.resources.getColor(R.color.text_hui));
			tvGoodsWeightYang.setTextColor(MyApplication.resources
					.getColor(R.color.text_hui));
			imgYunFei.setTextColor(MyApplication.resources.getColor(R.color.text_tax_color));
			imgYunFei.setBackground(MyApplication.resources
					.getDrawable(R.drawable.text_blue_background));
		} else if (shippingColor == 0) {
			tvYunFeiPrice.setTextColor(MyApplication.resources.getColor(R.color.text_black));
			tvGoodsWeightYang.setTextColor(MyApplication.resources
					.getColor(R.color.text_black));
			imgYunFei
					.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
			imgYunFei
					.setBackground(MyApplication.resources
							.getDrawable(R.drawable.text_hui_background));
		}
		// Padding is set after setBackground, which can replace the padding with the drawable's
		// own.
		imgYunFei.setPadding(10, 3, 15, 3);
		imgYunFei.setText(shippingDesc);
		if (taxIsShow == 1) {
			imgtariff.setVisibility(View.VISIBLE);
			imgtariff.setText(taxDesc);
		} else {
			imgtariff.setVisibility(View.INVISIBLE);
		}

		if (taxColor == 1) {
			tvTariff.setTextColor(MyApplication.resources.getColor(R.color.text_hui));
			tvTariffYang.setTextColor(MyApplication.resources.getColor(R.color.text_hui));
			tvTariff.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); /* 横线 */
			tvTariffYang.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		} else if (taxColor == 0) {
			imgtariff.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
			imgtariff.setBackground(MyApplication.resources
					.getDrawable(R.drawable.text_hui_background));
		}

		imgtariff.setPadding(10, 3, 15, 3);
		// With no goods, a new adapter is created and notified but not attached, so the list view
		// keeps any adapter it already had.
		if (goodsList.size() > 0) {
			actAdapter = new SettleAccountsAdapter(goodsList, context);
			goodsListView.setAdapter(actAdapter);
		} else {
			actAdapter = new SettleAccountsAdapter(goodsList, context);
			actAdapter.notifyDataSetChanged();
		}
		if (couponStatus.equals("0")) {
			llCoupon.setVisibility(View.GONE);
		} else {
			llCoupon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the header title and hides the right-hand image.
	 */
	private void initView() {
		title.setText("结算");
		imgRight.setVisibility(View.GONE);
	}

	/* 初始化viewpager */
	private void initViewPager() {
		// Both pages are inflated again on each call. This must run before createCouponPopup looks
		// up views inside couponPage and changeCouponPage.
		couponPager.setOffscreenPageLimit(1);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		couponPage = inflater.inflate(R.layout.my_coupon_list, null);
		changeCouponPage = inflater.inflate(R.layout.viewpager_change_coupon,
				null);
		pageViews.add(couponPage);
		pageViews.add(changeCouponPage);
		PagerAdapter adapter = new CouponPagerAdapter(pageViews);
		couponPager.setAdapter(adapter);
		couponPager.setCurrentItem(0);
		couponPager.setOnPageChangeListener(new CouponPageChangeListener());

	}

	/* 加载默认地址信息，withSettleInfo为true时再加载结算信息 */
	private void loadData(final boolean withSettleInfo) {
		// Same request flow as loadSettleInfo, but it also reads couponDesc, couponStatus and the
		// tax and shipping colours. It clears the existing lists in place and ends with message 1.
		// With withSettleInfo false, only the address is fetched.
		if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
			handler.sendEmptyMessage(3);
		} else {
			dialog.show();
			ThreadUtil.executeIo(new Runnable() {

				@Override
				public void run() {

					try {
						String result = HttpUtils
								.httpRequest(ApiUrls.defaultAddressUrl
										+ "&userId="
										+ PrefsUtils.getString(context,
												"user_id") + "&sign="
										+ ApiUrls.appSign);
						JSONObject addressJson = new JSONObject(result);

						if (HttpUtils.getJsonString(result, "status").equals(
								"0")) {
							consignee = addressJson.getString("consignee");
							province = addressJson.getString("province_name");
							city = addressJson.getString("city_name");
							userIdCard = addressJson.getString("user_idc");
							district = addressJson.getString("district_name");
							address = addressJson.getString("address");
							addressId = addressJson.getString("address_id");
							mobile = addressJson.getString("mobile");
							handler.sendEmptyMessage(7);
						} else {
							Message msg = new Message();
							msg.what = 6;
							msg.obj = HttpUtils.getJsonString(result, "msg");
							handler.sendMessage(msg);
						}

						if (withSettleInfo) {
							String settleResult = HttpUtils
									.httpRequest(ApiUrls.clearInfoUrl
											+ "&psStyle="
											+ psStyle
											+ "&userId="
											+ PrefsUtils.getString(context,
													"user_id") + "&goodsId="
											+ goodsId + "&sign="
											+ ApiUrls.appSign + "&rec_type="
											+ recType);

							JSONObject json = new JSONObject(settleResult);
							code = json.getString("code");
							JSONObject totalJson = new JSONObject(json
									.getString("total_info"));
							if (HttpUtils.getJsonString(settleResult, "status")
									.equals("0")) {
								couponDesc = json.getString("conpon_desc");
								couponStatus = json.getString("conpon_status");
								goodsPrice = totalJson
										.getString("goods_price");
								totalAmount = totalJson.getString("amount");
								tax = totalJson.getString("tax");
								shippingFee = totalJson
										.getString("shipping_fee");
								goodsWeight = totalJson
										.getDouble("goods_weight");
								isShipping = totalJson.getString("is_shipping");
								psName = totalJson.getString("ps_name");
								taxIsShow = totalJson.getInt("tax_is_show");
								taxColor = totalJson.getInt("tax_color");
								taxDesc = totalJson.getString("tax_desc");
								shippingIsShow = totalJson
										.getInt("shipping_is_show");
								shippingColor = totalJson
										.getInt("shipping_color");
								shippingDesc = totalJson
										.getString("shipping_desc");

								JSONArray array = json
										.getJSONArray("goods_list");
								JSONArray couponArray = json
										.getJSONArray("coupon_list");

								// The lists are cleared in place here, while loadSettleInfo
								// allocates new ones.
								if (goodsList.size() > 0) {
									goodsList.clear();
								}
								if (coupons.size() > 0) {
									coupons.clear();
								}
								int couponCount = couponArray.length();
								for (int j = 0; j < couponCount; j++) {
									JSONObject json2 = (JSONObject) couponArray
											.opt(j);
									couponItem = new Coupon(
											json2.getString("id"),
											json2.getString("face_value"),
											json2.getString("lower_limit_amount"),
											json2.getString("coupon_type_name"),
											json2.getString("start_time_real"),
											json2.getString("end_time_real"),
											json2.getString("status"),
											json2.getString("type_name"));
									coupons.add(couponItem);

								}

								int size = array.length();

								for (int i = 0; i < size; i++) {
									JSONObject json3 = (JSONObject) array
											.opt(i);
									try {
										goodsItem = new UserBrief(
												json3.getString("goods_id"),
												json3.getString("goods_name"),
												json3.getString("goods_number"),
												json3.getString("goods_price"),
												null,
												json3.getString("goods_thumb"));
										goodsList.add(goodsItem);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								handler.sendEmptyMessage(1);
							} else {
								Message msg = new Message();
								msg.what = 2;
								msg.obj = HttpUtils.getJsonString(settleResult, "msg");
								handler.sendMessage(msg);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 2;
						msg.obj = "数据异常";
						handler.sendMessage(msg);
					}
				}
			});

		}
	}

	/* view上的点击事件处理 */
	@OnClick({ R.id.btn_settle_accounts, R.id.ll_left, R.id.ll_address,
			R.id.ll_coupon, R.id.tv_coupon,
			R.id.address_bottom })
	void OnMyClick(View view) {
		switch (view.getId()) {
		case R.id.btn_settle_accounts:
			submitOrder();
			break;
		case R.id.ll_left:
			finish();
			break;
		// Both address screens are started with requestCode, so onActivityResult only accepts
		// their results.
		case R.id.ll_address:
			Intent intent = new Intent();
			intent.setClass(context, AddressListActivity.class);
			startActivityForResult(intent, requestCode);
			break;
		// Both coupon views go through the handler, so the popup is built on the main thread and
		// the dialog is closed first.
		case R.id.ll_coupon:
		case R.id.tv_coupon:
			handler.sendEmptyMessage(4);
			break;
		case R.id.address_bottom:
			Intent intent1 = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putInt("status", 1);
			intent1.putExtra("bundle", mBundle);
			intent1.setClass(context, AddOrModifiAddresActivity.class);
			startActivityForResult(intent1, requestCode);
			break;
		default:
			break;
		}
	}

	/**
	 * Declared after OnMyClick but set by the field initializer when the instance is constructed,
	 * so it is already 11010 before any click.
	 */
	private int requestCode = 11010;

	/* 创建优惠券的弹出页 */
	public PopupWindow createCouponPopup(final Activity activity) {
		final View contentView = View.inflate(activity,
				R.layout.popwindows_coupon, null);
		// couponPager must be assigned before initViewPager, which sets its adapter and page
		// listener.
		couponPager = (ViewPager) contentView.findViewById(R.id.my_coupon_pager);
		initViewPager();
		RadioGroup radioGroup = (RadioGroup) contentView
				.findViewById(R.id.coupon_group);
		selectCouponRadio = (RadioButton) contentView
				.findViewById(R.id.rbt_select);
		changeCouponRadio = (RadioButton) contentView
				.findViewById(R.id.rbt_change);
		// These lookups search couponPage and changeCouponPage, which exist only after
		// initViewPager has inflated them.
		couponListView = (MyListView) couponPage.findViewById(R.id.mylistview);
		couponScroll = (ScrollView) couponPage.findViewById(R.id.sc_list);
		noUseLayout = (LinearLayout) couponPage.findViewById(R.id.ll_no_use);
		noUseText = (TextView) couponPage.findViewById(R.id.tv_no_use);
		emptyCouponLayout = (LinearLayout) couponPage
				.findViewById(R.id.ll_coupon_null_one);
		noUseLayout.setVisibility(View.VISIBLE);
		emptyCouponText = (TextView) couponPage
				.findViewById(R.id.tv_display_null_one);
		couponCodeEdit = (EditText) changeCouponPage
				.findViewById(R.id.ed_change_code);
		couponCodeEdit.setEnabled(true);
		couponCodeEdit.setFocusable(true);
		couponCodeEdit.setFocusableInTouchMode(true);
		couponCodeEdit.requestFocus();
		changeCouponButton = (Button) changeCouponPage
				.findViewById(R.id.btn_change);
		LinearLayout llLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_coupon_background);
		/* 填充优惠券列表 */
		handler.sendEmptyMessage(9);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Re-reads the list view from page 0, which is the same instance couponPage holds.
				couponListView = (MyListView) pageViews.get(0).findViewById(
						R.id.mylistview);
				switch (checkedId) {
				case R.id.rbt_select:
					couponPager.setCurrentItem(0);
					handler.sendEmptyMessage(9);
					break;
				case R.id.rbt_change:
					couponPager.setCurrentItem(1);
					break;
				}
			}
		});

		changeCouponButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty code does nothing, so no request is sent for blank input.
				if (couponCodeEdit.getText().toString().length() != 0) {
					redeemCoupon();
				}

			}
		});
		/* 不使用优惠券 */
		noUseText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choosing no coupon shows the full total to pay and clears couponId, so the order
				// is sent without a coupon.
				tvCoupon.setText(couponDesc);
				tvFavorableMoney.setText("0");
				String finalPrice = CartUtil.formatPrice(Float
						.parseFloat(totalAmount));
				tvPayAccounts.setText(finalPrice);
				couponId = "";
				couponPopup.dismiss();
			}
		});
		/* 点击某个优惠券 */
		couponListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tap position indexes coupons directly. The pay amount is shown unformatted:
				// total "100" and face value "15.5" show "84.5".
				tvCoupon.setText(coupons.get(position).getLowerLimitAmount());
				llFavorableMoney.setVisibility(View.VISIBLE);
				favorableMoneyLine.setVisibility(View.VISIBLE);
				tvFavorableMoney.setText(coupons.get(position).getFaceValue());
				String price = Float.parseFloat(totalAmount)
						- Float.parseFloat(coupons.get(position).getFaceValue()) + "";
				tvPayAccounts.setText(price);
				couponId = coupons.get(position).getId();
				couponPopup.dismiss();
			}
		});

		contentView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Point dragPoint = new Point();
				// Touches are measured against the screen height minus 300. On a 1920-pixel
				// screen, a press at y 1000 dismisses the popup, while one at y 1700 does not.
				int screenHeight = ScreenUtil.getScreenHeight(activity) - 300;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					dragPoint.x = (int) event.getX();
					dragPoint.y = (int) event.getY();
					if (dragPoint.y < screenHeight) {
						couponPopup.dismiss();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				// Returning false lets the touch carry on to the popup's other handlers.
				return false;
			}

		});
		couponPopup = new PopupWindow(contentView);
		// Being focusable lets the code field take the keyboard, and ADJUST_RESIZE shrinks the
		// popup to make room for it.
		couponPopup.setFocusable(true);
		couponPopup.setWidth(ScreenUtil.getScreenWidth(activity));
		couponPopup.setHeight(ScreenUtil.getScreenHeight(activity));
		couponPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		couponPopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// This background is replaced by the ColorDrawable set a few lines below.
		couponPopup.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.home_three_item));
		// Touches outside the popup's bounds close it, in addition to the upper-area check in the
		// touch listener.
		couponPopup.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		couponPopup.setBackgroundDrawable(dw);
		llLayout.setBackgroundColor(MyApplication.resources.getColor(R.color.white));
		return couponPopup;

	}

	/* viewpager的改变的监听 */
	public class CouponPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the radio buttons in step with a swiped page. Checking a radio fires the group
			// listener, which sets the same page again and, for page 0, refreshes the list.
			switch (position) {
			case 0:
				selectCouponRadio.setChecked(true);

				break;
			case 1:
				changeCouponRadio.setChecked(true);
				break;
			default:
				break;
			}

		}

	}

	/* 地址管理接收回来的数据 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and RESULT_OK must match, and the Address2 is read from the "date"
		// key inside the "date" bundle.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			if (data != null) {
				try {
					Bundle bundle = data.getBundleExtra("date");
					Address2 picked = (Address2) bundle
							.getSerializable("date");
					consignee = picked.getConsignee();
					province = picked.getProvinceName();
					city = picked.getCityName();
					userIdCard = picked.getUserIdc();
					district = picked.getDistrictName();
					address = picked.getAddress();
					addressId = picked.getAddressId();
					mobile = picked.getMobile();
				} catch (Exception e) {
					// When reading the picked address fails, the default address is fetched again
					// without the settle info.
					loadData(false);
				}
				// Sent on both paths, so the address block is redrawn at once from the current
				// fields, and again after loadData finishes if it ran.
				handler.sendEmptyMessage(7);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_settle_accounts);
		MyApplication.getACListInstence().add(this);
		ButterKnife.bind(this);
		// The "values" bundle is read without a null check, so the activity must be started with
		// it.
		Bundle b = getIntent().getBundleExtra("values");
		goodsId = b.getString("goodsId");
		psStyle = b.getString("psStyle");

		// The three group-buy extras are read only when recType is present.
		if (b.getString("recType") != null) {
			recType = b.getString("recType");
			parentUserId = b.getString("parent_user_id");
			groupBuyGoodsId = b.getString("group_buy_goods_id");
			groupBuyId = b.getString("group_buy_id");

		} else {
			recType = "0";
		}
		// context and dialog are set before loadData, which uses both.
		context = this;
		dialog = ProgressDialogHelper.createProgressDialog(context);

		initView();
		loadData(true);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Point dragPoint = new Point();
		int screenWidth = ScreenUtil.getScreenWidth(context);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragPoint.x = (int) event.getX();
			dragPoint.y = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			int screenHeight = 300;
			if (screenHeight > dragPoint.y) {

			}
			break;
		}
		// The result always comes from super, and the recorded point is local to each call.
		return super.onTouchEvent(event);
	}

	/**
	 * Serves a fixed list of page views. instantiateItem adds the view to the pager and returns
	 * the view itself as the key, isViewFromObject compares by identity, and destroyItem removes
	 * the same view.
	 */
	public class CouponPagerAdapter extends PagerAdapter {
		// 界面列表
		public List<View> views;

		public CouponPagerAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * 销毁arg1位置的界面
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		/**
		 * 获取当前窗体界面数
		 */
		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * 初始化arg1位置的界面
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1), 0);
			return views.get(arg1);
		}

		/**
		 * 判断是否由对象生成界面
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager has no adapter state to save or restore.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}
}
