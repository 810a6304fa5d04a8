/*
 * Shows one order's details and offers actions that depend on the order's type and refund state.
 * onCreate binds the views, hides the button row, reads the order id and flags from the launching
 * intent, and calls loadOrderDetail. loadOrderDetail fetches the order on an I/O thread, copies
 * the JSON into many string and int fields, and posts message 1 to the main-thread handler.
 * showOrderDetail then reads those fields to fill text views, choose button labels and visibility,
 * and attach the goods adapter. OnMyClick branches on orderType to pay, remind, confirm, review,
 * request after-sale service, open logistics, cancel or delete, and the network actions report
 * back through handler codes 2 to 5.
 */
package com.app.zzhy.activity.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.util.ActivityStack;
import com.app.util.CartUtil;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.util.ToastUtil;
import com.app.application.MyApplication;
import com.app.customizeview.MyListView;
import com.app.view.ConfirmDialog;
import com.app.zzhy.R;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.activity.goods.GoodDetail;
import com.app.zzhy.activity.pay.PayActivity;
import com.app.zzhy.activity.user.LogisticsMessageActivity;
import com.app.zzhy.adapter.OrderDetailAdapter;
import com.app.zzhy.model.ChatLauncher;
import com.app.zzhy.model.Ticket;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends Activity {

    @Bind(R.id.ll_left)
    LinearLayout llleft;
    @Bind(R.id.ll_right)
    LinearLayout llright;
    @Bind(R.id.ll_logistic_display)
    LinearLayout llLogistic;
    @Bind(R.id.ll_pay_status)
    LinearLayout llPayStatus;
    @Bind(R.id.ll_favorable_money)
    LinearLayout llFavorableMoney;
    @Bind(R.id.ll_btn)
    RelativeLayout llBtn;
    @Bind(R.id.ll_favorable_money_line)
    View favorableMoneyLine;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.img_right)
    ImageView imgRight;
    /**
     * Declared as a TextView despite its name. showOrderDetail gives it shippingDesc text, a
     * background drawable, text colours and padding.
     */
    @Bind(R.id.img_yunfei)
    TextView imgYunFei;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_orderid)
    TextView tvOrderId;
    @Bind(R.id.tv_pay_money)
    TextView tvPayMoney;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_moble)
    TextView tvMobile;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_userIdNum)
    TextView tvUserIdNum;
    @Bind(R.id.tv_shipping_name)
    TextView tvShipName;
    @Bind(R.id.tv_total_price)
    TextView tvTotalprice;
    @Bind(R.id.tv_should_price)
    TextView tvShouldPrice;
    @Bind(R.id.tv_yunfei_price)
    TextView tvYunFeiPrice;
    @Bind(R.id.tv_pay_style)
    TextView tvPayStyle;
    @Bind(R.id.tv_logistic_context)
    TextView tvLogisticContext;
    @Bind(R.id.tv_logistic_time)
    TextView tvLogisticTime;
    @Bind(R.id.tv_tax_price)
    TextView tvTaxPrice;
    @Bind(R.id.tv_tariff)
    TextView tvTariff;
    @Bind(R.id.yunfei_delete_line)
    View yunfeiDeleteLine;
    @Bind(R.id.tv_goods_weight_yang)
    TextView tvGoodsWeightRMB;
    @Bind(R.id.tv_goods_weight)
    TextView tvGoodsWeight;
    @Bind(R.id.tv_tax_rmb)
    TextView tvTaxRMB;
    @Bind(R.id.tax_delete_line)
    View taxDeleteLine;
    @Bind(R.id.tv_favorable_money)
    TextView tvFavorableMoney;

    /**
     * The labels of these buttons change with orderType in showOrderDetail, while OnMyClick
     * decides by id plus orderType. Label and action stay in step only as long as both methods'
     * branches match.
     */
    @Bind(R.id.order_item_btn_pay)
    Button btnRightOne;
    @Bind(R.id.order_item_btn_cancel)
    Button btnRightTwo;
    @Bind(R.id.order_item_btn_after_sale)
    Button btnRightThree;

    /**
     * Shown only when the logistics row is visible. showOrderDetail sets this after all branches
     * that might hide llLogistic.
     */
    @Bind(R.id.view_line_background)
    View viewLineBackground;


    /**
     * Set to this in onCreate. It is used for intents, toasts, dialogs and preference lookups,
     * including from the I/O threads.
     */
    private Context context;
    private String orderId, orderSn;
    /**
     * Filled from order_info and logistics in loadOrderDetail on the I/O thread, and read by
     * showOrderDetail on the main thread after message 1. They stay null until the first
     * successful load.
     */
    private String provinceName, cityName, districtName, address, mobile, userIdCard, consignee,
            payName, shippingName, goodsAmount, goodsWeight, moneyPaid, couponAmount, tax, totalFee,
            shippingFee, logisticsTime, logisticsContext,commentStatus;
    /**
     * orderType is compared as a string against "1" to "5". Any other value falls into the
     * delete-only branches of showOrderDetail and OnMyClick.
     */
    private String orderType, orderStatus, payStatus;
    private String taxDesc, shippingDesc, backStatus,orderTypeDesc;
    /**
     * taxIsShow, shippingIsShow, shippingColor and taxColor are ints from the server, and only the
     * value 1 selects the shown or greyed-out styling.
     */
    private int taxIsShow, shippingIsShow,shippingColor,taxColor,status;

    private MyListView goodsListView;
    private OrderDetailAdapter adapter;
    /**
     * The I/O thread clears and refills this list, and the adapter, the item click handler and the
     * intents to CommentActivity and ApplayAfterSaleActivity all read the same instance.
     */
    private ArrayList<Ticket> goodsList = new ArrayList<>();
    private Ticket currentGoods;
    /**
     * A non-empty value switches showOrderDetail into a delete-only or no-buttons mode that
     * ignores orderType.
     */
    private String isDeleteFlag = "";
    /**
     * Requires the launching intent to carry a Bundle under the key "bundle". Keys missing from it
     * leave isDeleteFlag or commentStatus null, and showOrderDetail checks both for null before
     * use.
     */
    private void readIntentBundle() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        orderId = bundle.getString("orderId");
        status = bundle.getInt("status");
        isDeleteFlag = bundle.getString("isDeleteFlag");
        commentStatus = bundle.getString("commentStatus");
    }
    /**
     * The setBackground calls below need API level 16. The annotation silences lint's check for
     * that.
     */
    @SuppressLint("NewApi")
    private void showOrderDetail() {
        // The goods list view is not a @Bind field, so it is looked up here on every call.
        goodsListView = (MyListView) findViewById(R.id.mylist);
        tvStatus.setText(orderTypeDesc);
        // Undoes the hiding done in initView now that the order data is present. Later branches
        // may hide the row again.
        llBtn.setVisibility(View.VISIBLE);
        // Example: a flag of "4", or backStatus "5", gives a single delete-order button; any other
        // non-empty flag hides the whole button row. The second button and the pay-status row are
        // hidden in the delete case.
        if (isDeleteFlag != null && isDeleteFlag.length() > 0) {
            if (isDeleteFlag.equals("4") || backStatus.equals("5")) {
                btnRightOne.setText("删除订单");
                llPayStatus.setVisibility(View.GONE);
                btnRightTwo.setVisibility(View.GONE);
                // Setting a plain listener here replaces the one attached by ButterKnife, so
                // clicks on this button open the delete dialog and no longer reach OnMyClick.
                btnRightOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteDialog();
                    }
                });
            } else {
                llBtn.setVisibility(View.GONE);
            }
        } else {
            // Type "2" hides the pay-status row; every other type shows it.
            if (orderType.equals("2")) {
                llPayStatus.setVisibility(View.GONE);
            } else {
                llPayStatus.setVisibility(View.VISIBLE);
            }
            // Type "1": the first button becomes remind-shipment, the third becomes apply for
            // after-sale service, and the second button and the logistics row are hidden.
            if (orderType.equals("1")) {
                llLogistic.setVisibility(View.GONE);
                btnRightOne.setText("提醒发货");
                btnRightThree.setText("申请售后");
                btnRightTwo.setVisibility(View.GONE);
                llLogistic.setVisibility(View.GONE);
            } else if (orderType.equals("2")) {
                llLogistic.setVisibility(View.GONE);
                btnRightTwo.setText("取消订单");
                btnRightThree.setVisibility(View.GONE);
                llLogistic.setVisibility(View.GONE);
            } else if (orderType.equals("3")) {
                tvLogisticContext.setText(logisticsContext);
                tvLogisticTime.setText(logisticsTime);
                btnRightOne.setText("确认收货");
                btnRightTwo.setText("查看物流");
            } else if (orderType.equals("4")) {
                tvLogisticContext.setText(logisticsContext);
                tvLogisticTime.setText(logisticsTime);
                btnRightOne.setText("去评价");
                btnRightTwo.setText("查看物流");
                btnRightTwo.setVisibility(View.GONE);
                if (orderStatus.equals("7")) {
                    btnRightThree.setVisibility(View.VISIBLE);
                    btnRightThree.setText("删除订单");
                    btnRightThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDeleteDialog();
                        }
                    });
                }
            } else if (orderType.equals("5")) {
                if (commentStatus!=null&&commentStatus.equals("1")) {
                    btnRightOne.setVisibility(View.GONE);
                    btnRightThree.setText("删除订单");
                    btnRightThree.setVisibility(View.GONE);
                } else {
                    btnRightOne.setText("去评价");
                    btnRightThree.setVisibility(View.GONE);
                    btnRightThree.setText("删除订单");
                    btnRightThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDeleteDialog();
                        }
                    });
                }
                tvLogisticContext.setText(logisticsContext);
                tvLogisticTime.setText(logisticsTime);
                btnRightTwo.setText("查看物流");
                btnRightTwo.setVisibility(View.GONE);
            } else {
                btnRightOne.setText("删除订单");
                llPayStatus.setVisibility(View.GONE);
                btnRightTwo.setVisibility(View.GONE);
                btnRightThree.setVisibility(View.GONE);
                llLogistic.setVisibility(View.GONE);
                btnRightOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteDialog();
                    }
                });
            }
        }
        // A non-empty backStatus always hides the after-sale button. Codes 1, 2, 4, 6 and 7 hide
        // the whole row, while other codes such as 3 or 5 keep the row chosen above. parseInt
        // requires backStatus to be numeric here.
        if (backStatus.length() > 0) {
            btnRightThree.setVisibility(View.GONE);
            switch (Integer.parseInt(backStatus)) {
                case 1:
                        llBtn.setVisibility(View.GONE);
                    break;
                case 2:
                        llBtn.setVisibility(View.GONE);
                    break;
                case 4:
                        llBtn.setVisibility(View.GONE);
                    break;
                case 6:
                        llBtn.setVisibility(View.GONE);
                    break;
                case 7:
                        llBtn.setVisibility(View.GONE);
                    break;
            }
        }
        tvOrderId.setText(orderSn);
        // Shows goodsAmount when CartUtil.isPositiveNumber accepts it, otherwise moneyPaid. For
        // example, goodsAmount "0" with moneyPaid "88.00" displays "88.00".
        String totalPrice = CartUtil.isPositiveNumber(goodsAmount) ? goodsAmount : moneyPaid;
        // The pay-money text and the should-pay text both show totalFee.
        tvPayMoney.setText(totalFee);
        tvName.setText(consignee);
        tvMobile.setText(mobile);
        tvUserIdNum.setText(userIdCard);
        // Province, city, district and street are joined with no separator between them.
        tvAddress.setText(provinceName + cityName + districtName + address);
        tvTotalprice.setText(totalPrice);
        tvYunFeiPrice.setText(shippingFee);
        tvShouldPrice.setText(totalFee);
        tvShipName.setText(shippingName);
        // The payment name is wrapped in parentheses only when non-empty; otherwise the layout's
        // own text stays.
        if (payName != null && payName.length() > 0) {
            tvPayStyle.setText("(" + payName + ")");
        }
        // Example: goodsWeight "1.5" displays "(1.5kg)".
        tvGoodsWeight.setText("(" + goodsWeight + "kg)");
        // The coupon row appears for any non-empty string, even "0". Only an empty string hides
        // the row and its divider.
        if (couponAmount.length() > 0) {
            llFavorableMoney.setVisibility(View.VISIBLE);
            favorableMoneyLine.setVisibility(View.VISIBLE);
            tvFavorableMoney.setText(couponAmount);
        } else {
            llFavorableMoney.setVisibility(View.GONE);
            favorableMoneyLine.setVisibility(View.GONE);
        }
        // Only shippingIsShow == 1 shows the shipping badge with shippingDesc as its text.
        if (shippingIsShow == 1) {
            imgYunFei.setVisibility(View.VISIBLE);
            imgYunFei.setText(shippingDesc);
        } else {
            imgYunFei.setVisibility(View.GONE);
        }

        // shippingColor == 1 greys out the shipping price and weight and shows yunfeiDeleteLine
        // across them. Any other value uses black text and hides the line.
        if (shippingColor == 1) {
            tvGoodsWeightRMB.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
            tvYunFeiPrice.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
            imgYunFei.setBackground(MyApplication.resources.getDrawable(R.drawable.text_blue_background));
            imgYunFei.setTextColor(MyApplication.resources.getColor(R.color.text_tax_color));
            yunfeiDeleteLine.setVisibility(View.VISIBLE);
        } else {
            tvGoodsWeightRMB.setTextColor(MyApplication.resources.getColor(R.color.text_black));
            tvYunFeiPrice.setTextColor(MyApplication.resources.getColor(R.color.text_black));
            imgYunFei.setBackground(MyApplication.resources.getDrawable(R.drawable.text_blue_background));
            imgYunFei.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
            yunfeiDeleteLine.setVisibility(View.GONE);
        }
        // setBackground can replace a view's padding with the drawable's, so the padding is
        // reapplied after the background is set in either branch.
        imgYunFei.setPadding(10, 3, 15, 3);
        tvTaxPrice.setText(tax);
        // Mirrors the shipping badge: only taxIsShow == 1 shows tvTariff with taxDesc.
        if (taxIsShow == 1) {
            tvTariff.setVisibility(View.VISIBLE);
            tvTariff.setText(taxDesc);
        } else {
            tvTariff.setVisibility(View.GONE);
        }

        // taxColor == 1 greys out the tax figures and shows taxDeleteLine. Any other value uses
        // the grey background, the tax colour for the badge and black amounts.
        if (taxColor == 1) {
            tvTariff.setBackground(MyApplication.resources.getDrawable(R.drawable.text_blue_background));
            tvTariff.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
            tvTaxPrice.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
            tvTaxRMB.setTextColor(MyApplication.resources.getColor(R.color.text_hui_9));
            taxDeleteLine.setVisibility(View.VISIBLE);
        } else {
            tvTariff.setBackground(MyApplication.resources.getDrawable(R.drawable.text_hui_background));
            tvTariff.setTextColor(MyApplication.resources.getColor(R.color.text_tax_color));
            tvTaxPrice.setTextColor(MyApplication.resources.getColor(R.color.text_black));
            tvTaxRMB.setTextColor(MyApplication.resources.getColor(R.color.text_black));
            taxDeleteLine.setVisibility(View.GONE);
        }

        // Padding is reset after setBackground for the same reason as the shipping badge.
        tvTariff.setPadding(10, 3, 15, 3);
        // This must come after every branch above that may hide llLogistic, so the divider matches
        // the final visibility.
        if (llLogistic.getVisibility() == View.GONE) {
            viewLineBackground.setVisibility(View.GONE);
        } else {
            viewLineBackground.setVisibility(View.VISIBLE);
        }

        // Each load with goods builds a new adapter. When the refreshed list is empty but an
        // adapter exists, notifying it lets the list view show the cleared list.
        if (goodsList.size() > 0) {
            adapter = new OrderDetailAdapter(goodsList, context);
            goodsListView.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The position indexes goodsList directly. The detail URL is goodsUrl plus the goods id
        // and the stored user_id, and GoodDetail also gets the id on its own.
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodDetail.class);
                String goodId = goodsList.get(position).getGoodsId();
                intent.putExtra("id", goodId);
                intent.putExtra("url", ApiUrls.goodsUrl + goodId + "&user_id=" + PrefsUtils.getString(context, "user_id"));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Created on the main thread as a field initializer, so handleMessage runs on the main looper
     * and may touch views. Codes: 1 render, 2 toast obj, 3 network error, 4 after cancel and 5
     * after delete both close the screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    showOrderDetail();
                    break;
                case 2:
                    // Requires a non-null obj. Every sender of code 2 here sets it to the server's
                    // msg or a fixed text.
                    Toast.makeText(context, message.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    ToastUtil.showNetworkError(context);
                    break;
                case 4:
                    finish();
                    break;
                case 5:
                    finish();
                    break;
            }
        }
    };

    /**
     * Posts code 3 and makes no request when there is no network. Otherwise it runs the request
     * and the parsing off the main thread and reports through the handler.
     */
    private void loadOrderDetail() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The parameters start with "&", so orderInfoUrl is expected to already
                        // hold a query string. Values are appended as they are.
                        String url = ApiUrls.orderInfoUrl + "&orderId=" + orderId + "&userId=" + PrefsUtils.getString(context, "user_id") +
                                "&sign=" + ApiUrls.appSign;
                        Log.i("tagUrl=", ApiUrls.orderInfoUrl + "&orderId=" + orderId);
                        String result = HttpUtils.httpRequest(url);
                        JSONObject json = new JSONObject(result);
                        String status = HttpUtils.getJsonString(result, "status");
                        // A status of "0" means success. Any other status sends the server's msg
                        // to a toast and leaves the fields and the button row untouched.
                        if (status.equals("0")) {
                            // Nested objects are read as strings and parsed again, because
                            // getString on an object value returns its JSON text.
                            JSONObject orderDetail = new JSONObject(json.getString("orderDetail"));
                            JSONObject orderInfo = new JSONObject(orderDetail.getString("order_info"));
                            JSONObject logAll = new JSONObject(orderDetail.getString("logistics"));

                            // Any missing key makes getString or getInt throw, which jumps to the
                            // outer catch and its data-error toast. Fields assigned before the
                            // missing key keep their new values.
                            orderSn = orderInfo.getString("order_sn");
                            orderStatus = orderInfo.getString("order_status");
                            orderType = orderInfo.getString("order_type");
							payStatus = orderInfo.getString("pay_status");
                            consignee = orderInfo.getString("consignee");
                            payName = orderInfo.getString("pay_name");
                            provinceName = orderInfo.getString("province_name");
                            cityName = orderInfo.getString("city_name");
                            payName = orderInfo.getString("pay_name");
                            districtName = orderInfo.getString("district_name");
                            goodsAmount = orderInfo.getString("goods_amount");
                            address = orderInfo.getString("address");
                            shippingName = orderInfo.getString("shipping_name");
                            goodsWeight = orderInfo.getString("goods_weight");
                            moneyPaid = orderInfo.getString("money_paid");
                            mobile = orderInfo.getString("mobile");
                            userIdCard = orderInfo.getString("user_idc");
                            couponAmount = orderInfo.getString("coupon_amount");
                            tax = orderInfo.getString("tax");
                            totalFee = orderInfo.getString("total_fee");
                            shippingFee = orderInfo.getString("shipping_fee");      //总运费
                            goodsWeight = orderInfo.getString("goods_weight");      //总重量
                            payName = orderInfo.getString("pay_name");              //付款方式
                            shippingName = orderInfo.getString("shipping_name");    //配送方式
                            logisticsTime = logAll.getString("time");               //物流跟踪最后一条记录时间
                            logisticsContext = logAll.getString("context");         //物流跟踪最后一条记录内容
                            // getInt also throws when the value is not numeric, which triggers the
                            // same data-error path.
                            taxIsShow = orderInfo.getInt("tax_is_show");
                            taxDesc = orderInfo.getString("tax_desc");
                            shippingIsShow = orderInfo.getInt("shipping_is_show");
                            shippingDesc = orderInfo.getString("shipping_desc");
                            backStatus = orderInfo.getString("back_status");
                            orderTypeDesc = orderInfo.getString("order_type_desc");
                            shippingColor = orderInfo.getInt("shipping_color");
                            taxColor = orderInfo.getInt("tax_color");
                            JSONArray goodsArray = orderDetail.getJSONArray("goods_list");

                            // The list is cleared before refilling so a repeated load does not
                            // duplicate items.
                            if (goodsList.size() > 0) {
                                goodsList.clear();
                            }
                            for (int i = 0; i < goodsArray.length(); i++) {
                                JSONObject obj = (JSONObject) goodsArray.opt(i);
                                // The per-item try skips a goods entry with a missing key and
                                // keeps the rest, so a partial list can still be shown.
                                try {
                                    currentGoods = new Ticket(obj.getString("goods_number"), obj
                                            .getString("original_img"), obj.getString("goods_id"), null, obj
                                            .getString("goods_price"), obj.getString("goods_name"), obj
                                            .getString("formated_goods_price"));
                                    goodsList.add(currentGoods);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Sent only after every field and the goods list are filled, because
                            // showOrderDetail reads them all without checks.
                            handler.sendEmptyMessage(1);
                        } else {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = HttpUtils.getJsonString(result, "msg");
                            handler.sendMessage(message);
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
    }

    /**
     * Sends the remind-shipment request for orderSn. Only success is reported, as a toast of the
     * server's msg; a failed status gives no feedback.
     */
    private void remindShipping() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String url = ApiUrls.remindShippingUrl + "&userId=" + PrefsUtils.getString(context, "user_id") + "&orderSn=" + orderSn +
                            "&sign=" + ApiUrls.appSign;
                    String result = HttpUtils.httpRequest(url);
                    String status = HttpUtils.getJsonString(result, "status").toString();
                    if (status.equals("0")) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = HttpUtils.getJsonString(result, "msg");
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Cancels by orderId. Success posts code 4, which closes the screen without showing the msg
     * attached to the message.
     */
    private void cancelOrder() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String url = ApiUrls.cancelOrderUrl + "&userId=" + PrefsUtils.getString(context, "user_id") + "&orderId=" + orderId +
                            "&sign=" + ApiUrls.appSign;
                    String result = HttpUtils.httpRequest(url);
                    String status = HttpUtils.getJsonString(result, "status").toString();
                    if (status.equals("0")) {
                        Message message = new Message();
                        message.what = 4;
                        message.obj = HttpUtils.getJsonString(result, "msg");
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * On success it toasts the server's msg and closes the screen. Any other status does nothing.
     */
    private void confirmReceipt() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String url = ApiUrls.confirmShippedUrl + "&userId=" + PrefsUtils.getString(context, "user_id") +
                            "&orderId=" + orderId + "&sign=" + ApiUrls.appSign;
                    String result = HttpUtils.httpRequest(url);
                    String status = HttpUtils.getJsonString(result, "status").toString();
                    if (status.equals("0")) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = HttpUtils.getJsonString(result, "msg");
                        handler.sendMessage(message);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Deletes by orderId, and only success posts code 5 to close the screen. A failed status
     * leaves the screen open with no message.
     */
    private void deleteOrder() {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    String url = ApiUrls.deleteOrderUrl + "&userId=" + PrefsUtils.getString(context, "user_id") +
                            "&orderId=" + orderId + "&sign=" + ApiUrls.appSign;
                    String result = HttpUtils.httpRequest(url);
                    String status = HttpUtils.getJsonString(result, "status").toString();
                    if (status.equals("0")) {
                        handler.sendEmptyMessage(5);
                    }
                }
            });
        }
    }

    /**
     * The confirm button dismisses the dialog and then starts cancelOrder. The negative button
     * only dismisses.
     */
    private void showCancelDialog() {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
        builder.setMessage("确认取消");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelOrder();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Same dialog shape as showCancelDialog, but confirming starts deleteOrder. It is reached from
     * the directly wired delete buttons and from OnMyClick's fallback.
     */
    private void showDeleteDialog() {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
        builder.setMessage("确认删除");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteOrder();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Reached through the debouncing listeners that ButterKnife attaches. Buttons whose listener
     * showOrderDetail has replaced no longer arrive here.
     */
    @OnClick({R.id.ll_logistic_display, R.id.order_item_btn_pay, R.id.order_item_btn_after_sale,
            R.id.order_item_btn_cancel, R.id.ll_right, R.id.ll_left})
    void OnMyClick(View view) {
        switch (view.getId()) {
            // Opens the logistics screen with both the order number and the id. It is also
            // reachable before the order has loaded, with orderSn still null.
            case R.id.ll_logistic_display:
                Intent logisticIntent = new Intent();
                logisticIntent.putExtra("orderSn", orderSn);
                logisticIntent.putExtra("orderId", orderId);
                logisticIntent.setClass(context, LogisticsMessageActivity.class);
                context.startActivity(logisticIntent);
                break;
            // Mirrors the first button's labels in showOrderDetail: "2" pays, "1" reminds, "3"
            // confirms receipt, "4" and "5" open CommentActivity with the goods list, and any
            // other type asks to delete.
            case R.id.order_item_btn_pay:
                if (orderType.equals("2")) {
                    Intent payIntent = new Intent();
                    payIntent.putExtra("order_sn", orderSn);
                    payIntent.putExtra("order_amount", totalFee);
                    payIntent.setClass(context, PayActivity.class);
                    context.startActivity(payIntent);
                } else if (orderType.equals("1")) {
                    remindShipping();
                } else if (orderType.equals("3")) {
                    confirmReceipt();
                } else if (orderType.equals("4")){
                    Bundle b = new Bundle();
                    b.putSerializable("commentArray", goodsList);
                    b.putString("orderId",orderId);
                    Intent intent = new Intent();
                    intent.putExtras(b);
                    intent.setClass(context, CommentActivity.class);
                    context.startActivity(intent);
                }else if (orderType.equals("5")){
                    Bundle b = new Bundle();
                    b.putSerializable("commentArray", goodsList);
                    b.putString("orderId",orderId);
                    Intent intent = new Intent();
                    intent.putExtras(b);
                    intent.setClass(context, CommentActivity.class);
                    context.startActivity(intent);
                }else {
                    showDeleteDialog();
                }
                break;
            case R.id.order_item_btn_after_sale:
                // Opens the after-sale screen with the goods list for every type except "2".
                if (!orderType.equals("2")) {

                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("commentArray", goodsList);
                    b.putString("orderId", orderId);
                    intent.putExtras(b);
                    intent.setClass(context, ApplayAfterSaleActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.order_item_btn_cancel:
                // Type "2" asks to cancel, type "1" does nothing, and every other type opens the
                // logistics screen with the order number and id.
                if (orderType.equals("2")) {
                    showCancelDialog();
                } else if (orderType.equals("1")) {

                } else if (orderType.equals("3")) {
                    Intent moreIntent1 = new Intent();
                    moreIntent1.putExtra("orderSn", orderSn);
                    moreIntent1.putExtra("orderId", orderId);
                    moreIntent1.setClass(context, LogisticsMessageActivity.class);
                    context.startActivity(moreIntent1);
                } else {
                    Intent moreIntent = new Intent();
                    moreIntent.putExtra("orderSn", orderSn);
                    moreIntent.putExtra("orderId", orderId);
                    moreIntent.setClass(context, LogisticsMessageActivity.class);
                    context.startActivity(moreIntent);
                }
                break;
            // Opens the customer-service chat, tagged with this order's number and the stored user
            // id, so the conversation refers to this order.
            case R.id.ll_right:
                String rightServiceOnline = getResources().getString(R.string.text_service_online);
                String orderDetail = getResources().getString(R.string.text_order_detail);
                ChatLauncher serviceOnline = new ChatLauncher(context, rightServiceOnline, "", orderDetail);
                //客服系统，跳入对应订单的问题
                serviceOnline.setOrderSn(orderSn);
                //客服系统，用户id
                serviceOnline.uploadUserInfo(PrefsUtils.getString(context, "user_id"));
                serviceOnline.openService();
                break;
            // The left header area just closes the screen.
            case R.id.ll_left:
                finish();
                break;
        }
    }

    /**
     * Order matters: setContentView must come before ButterKnife.bind so the views exist, and
     * readIntentBundle must run before loadOrderDetail because the request URL needs orderId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ActivityStack.getInstance().push(this);
        ButterKnife.bind(this);
        context = this;
        initView();
        readIntentBundle();
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the header title to the order-detail string, hides the button row until data arrives,
     * and sets the right header icon.
     */
    private void initView() {
        title.setText(getResources().getString(R.string.text_order_detail));
        llBtn.setVisibility(View.GONE); // 订单读到后再显示按钮
        imgRight.setBackground(getResources().getDrawable(R.drawable.kefu_white));
    }


}
