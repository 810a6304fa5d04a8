/*
 * Feeds a ListView with after-sale orders: getView inflates or recycles a row, and bindOrder fills
 * its labels, builds the order's goods through buildGoods and hands them to a nested
 * MyAfterListItemAdapter. Tapping a goods item opens OrderDetailActivity for the row's order.
 * Tapping the delete button on a closed order goes through confirmDelete, then deleteOrder, which
 * calls the delete API inside a background Runnable. Outcomes reach the caller only as Handler
 * messages: 3 for no network, 11 with the deleted order on success and 4 with the server text
 * otherwise. goodsList and lastGoods are shared fields that each bind overwrites.
 */
package com.app.zzhy.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.application.MyApplication;
import com.app.customizeview.MyListView;
import com.app.view.ConfirmDialog;
import com.app.zzhy.R;
import com.app.zzhy.activity.detail.OrderDetailActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.ProductCatalog;
import com.app.zzhy.model.Ticket;

import java.util.ArrayList;

/**
 * Lists after-sale orders, one row per ProductCatalog. Rows are recycled, so bindOrder() resets every
 * button and text each time a row is bound. Delete results go back through the handler given to
 * the constructor.
 */
public class AfterSaleListAdapter extends BaseAdapter {
    /**
     * Stored as passed, not copied; getCount, getOrder and the goods click listener all read this
     * same list.
     */
    private ArrayList<ProductCatalog> orders;
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    /**
     * Set in deleteOrder on the calling thread and read inside the background task when it builds
     * the request URL.
     */
    private String orderId;
    /**
     * Overwritten by every bindOrder call, so it holds the number of whichever row was bound last.
     */
    private String orderNum;
    private MyAfterListItemAdapter itemAdapter;
    /**
     * Sent as the "status" extra to the detail screen; nothing in this class assigns it, so it
     * stays at its initial 0.
     */
    private int status;
    private ArrayList<Ticket> cachedGoods=new ArrayList<Ticket>();
    /**
     * Last Ticket made by buildGoods and shared by all rows; it matches the current row only right
     * after buildGoods, and only if that order had goods.
     */
    private Ticket lastGoods=null;
    private int  clickedPosition=0;
    /**
     * bindOrder swaps in a new list before each build, so every row's item adapter keeps its own
     * list even though this field moves on.
     */
    private ArrayList<Ticket> goodsList=new ArrayList<Ticket>();
    /**
     * The handler receives messages 3, 4 and 11 from deleteOrder, some of them sent from a
     * background thread.
     */
    public AfterSaleListAdapter(ArrayList<ProductCatalog> orders, Context context, Handler handler) {
        this.orders = orders;
        this.context = context;
        this.handler = handler;
    }
      /**
       * Turns the parallel lists in order into Ticket items and appends them to goodsList. Every
       * list read here must be at least as long as getGoodsIds(), or get(j) throws. Returns the last
       * item built. If getGoodsIds() is empty, nothing is added and lastGoods keeps what it held
       * before.
       */
      private  Ticket  buildGoods(ProductCatalog order){//把order中的数据解析成商品对象
         // With getGoodsIds() of size 2, two Tickets are appended and lastGoods ends as the second
         // one.
         for(int j=0;j<order.getGoodsIds().size();j++){//列表设置所有的子元素
             lastGoods=new Ticket(order.getGoodsNumbers().get(j),order.getGoodsThumbs().get(j),order.getGoodsIds().get(j),order.getGoodsShortNames().get(j),order.getGoodsPrices().get(j),order.getGoodsNames().get(j), order.getGoodsPriceFormats().get(j));
             goodsList.add(lastGoods);
         }
          return  lastGoods;
      }

    /**
     * Without a network, only empty message 3 is sent and no request is made. Otherwise the HTTP
     * call runs inside a Runnable handed to ThreadUtil.executeIo and reports back only through the
     * handler.
     */
    private void deleteOrder(final ProductCatalog order) {
        if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
            handler.sendEmptyMessage(3);
        } else {
            orderId = order.getOrderId();
            ThreadUtil.executeIo(new Runnable() {
                @Override
                public void run() {
                    // The user comes from the stored "user_id" preference and the order from the
                    // orderId field; the fixed app sign is appended last.
                    String url = ApiUrls.deleteOrderUrl + "&userId=" + PrefsUtils.getString(context, "user_id") + "&orderId=" + orderId + "&sign=" + ApiUrls.appSign;
                    String str = HttpUtils.httpRequest(url);
                    // Status "0" means success, and message 11 carries the order itself so the
                    // handler can remove it. Any other status sends message 4 with the server's
                    // msg text, which the handler toasts.
                    if (HttpUtils.getJsonString(str, "status").equals("0")) {
                        Message msg = new Message();
                        msg.what = 11;
                        msg.obj = order;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 4;
                        msg.obj = HttpUtils.getJsonString(str, "msg");
                        handler.sendMessage(msg);
                    }
                }
            });

        }
    }

    /**
     * Only the positive button leads to deleteOrder, after dismissing the dialog; the negative
     * button just dismisses, so nothing is sent.
     */
    private void confirmDelete(final ProductCatalog order) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(
                context);
        builder.setMessage("确认删除");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteOrder(order);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * There is no bounds check: an index outside 0..getCount()-1 throws from ArrayList.get.
     */
    public ProductCatalog  getOrder(int index) {
        return orders.get(index);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an order when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only Resources.NotFoundException is caught; it is printed and convertView is returned as
        // it stands.
        try {
            if (parent.getChildCount() == position) {
            }
            ViewHolder viewHolder;
            final ProductCatalog order = orders.get(position);
            // A recycled view carries the ViewHolder set as its tag when it was first inflated, so
            // the cast holds for views made by this adapter.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.stay_pay_list, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            // 初始化按钮
            bindOrder(viewHolder, convertView,position,order);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Runs for every getView call, new or recycled, and rewrites each part of the row it manages.
     * The click listeners are also replaced so they capture this position and order.
     */
    private void bindOrder(ViewHolder viewHolder, View view,final int position,final ProductCatalog order) {
        // 隐藏按钮
        viewHolder.llBtn.setVisibility(View.GONE);
        // All buttons are hidden first because a recycled row may still show the delete button of
        // an earlier order. Only order status "4" turns it back on.
        viewHolder.btnRightOne.setVisibility(View.GONE);
        viewHolder.btnRightTwo.setVisibility(View.GONE);
        viewHolder.btnRightThree.setVisibility(View.GONE);
        // 设置状态
        String orderStatus = order.getOrderStatus();
        // Order status values "1" to "5" pick the status label. Any other value leaves the text and
        // colour from the row's previous use.
        if (orderStatus.equals("5")) {
            viewHolder.tvOrderStatus.setText("买家已付款");
            viewHolder.tvOrderStatus.setTextColor(MyApplication.resources
                    .getColor(R.color.btn_blue_color));
        } else if (orderStatus.equals("4")) {
            viewHolder.tvOrderStatus.setText("交易关闭");
            viewHolder.tvOrderStatus.setTextColor(MyApplication.resources
                    .getColor(R.color.btn_blue_color));
            viewHolder.llBtn.setVisibility(View.VISIBLE);
            viewHolder.btnRightOne.setVisibility(View.VISIBLE);
            viewHolder.btnRightOne.setText("删除订单");

        } else if (orderStatus.equals("3")) {
            viewHolder.tvOrderStatus.setText("交易成功");
            viewHolder.tvOrderStatus.setTextColor(MyApplication.resources
                    .getColor(R.color.btn_blue_color));
        } else if (orderStatus.equals("2")) {
            viewHolder.tvOrderStatus.setText("卖家已发货");
            viewHolder.tvOrderStatus.setTextColor(MyApplication.resources
                    .getColor(R.color.btn_blue_color));
        } else if (orderStatus.equals("1")){
            viewHolder.tvOrderStatus.setText("订单未付款");
            viewHolder.tvOrderStatus.setTextColor(MyApplication.resources
                    .getColor(R.color.btn_blue_color));
        }
        //订单状态说明
        String stateText= order.getPsName();
        // ps_name, order_sn and add_time are checked with length(), so these getters must not
        // return null.
        if (stateText.length() > 0) {
            viewHolder.tvOrderState.setText(stateText);
        } else {
            viewHolder.tvOrderState.setText("");
        }
        //订单编号
        this.orderNum = order.getOrderSn();
        if (orderNum.length() > 0) {
            viewHolder.tvOrdernum.setText("(订单号：" + orderNum + ")");
        } else {
            viewHolder.tvOrdernum.setText("");
        }


        // 设置时间
        String time = order.getAddTime();//时间
        if (time.length() > 0) {
            viewHolder.tvOrderTime.setText(time);
        } else {
            viewHolder.tvOrderTime.setText("");
        }
        // 设置价格信息
        String orderFee = order.getOrderAmount();
        if (orderFee.length() > 0) {
            viewHolder.tvTotailMoney.setText(orderFee);
        } else {
            viewHolder.tvTotailMoney.setText("");
        }


        // 初始化商品列表
        goodsList = new ArrayList<Ticket>();
        buildGoods(order);//生成商品列表
        // The count text comes from the last item's ticket id (0 for an order without goods) and
        // is shown only when the time is non-empty.
        String goodsCount = goodsList.size() > 0 ? lastGoods.getGoodsNumber() : "0";
        if (time.length() > 0) {
            viewHolder.tvOrderCount.setText("共" + goodsCount + "件商品");
        } else {
            viewHolder.tvOrderCount.setText("");
        }

        //设置子元素适配器
        try {
            // If building or setting the item adapter throws, the error is printed and the
            // recycled list keeps the adapter of its earlier order. The arguments are the order,
            // its goods, its back status, a fixed 0 and the row position.
            itemAdapter=new MyAfterListItemAdapter(order,goodsList,context,order.getBackStatus(),0,position);
            viewHolder.orderList.setAdapter(itemAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置订单列表子元素点击事件
        viewHolder.orderList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int itemPosition, long id) {
                        Intent intent = new Intent(context,
                                OrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId",
                                orders.get(position).getOrderId());
                        bundle.putInt("status", status);
                        bundle.putString("orderSn",
                                orders.get(position).getOrderSn());
                        bundle.putString("isDeleteFlag",
                                orders.get(position).getOrderStatus());
                        intent.putExtra("bundle", bundle);
                        Log.e("isDeleteFlag",orders.get(position).getOrderStatus());
                        context.startActivity(intent);
                    }
                });

        //删除订单点击事件
        viewHolder.btnRightOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition=position;
                confirmDelete(order);
            }
        });
        }

    /**
     * 自定义ViewHolder
     *
     */
    class ViewHolder {
        @Bind(R.id.order_item_tv_state)
        TextView tvOrderState;
        @Bind(R.id.order_item_tv_ordernum)
        TextView tvOrdernum;
        @Bind(R.id.order_item_tv_status)
        TextView tvOrderStatus;
        @Bind(R.id.order_time)
        TextView tvOrderTime;
        @Bind(R.id.tv_order_count)
        TextView tvOrderCount;
        @Bind(R.id.tv_totail_money)
        TextView tvTotailMoney;
        @Bind(R.id.tv_pay_status)
        TextView tvPayStatus;
        @Bind(R.id.order_item_lv_goods)//订单列表
                MyListView orderList;
        @Bind(R.id.order_item_btn_pay)
        Button btnRightOne;
        @Bind(R.id.order_item_btn_cancel)
        Button btnRightThree;
        @Bind(R.id.order_item_btn_after_sale)
        Button btnRightTwo;
        @Bind(R.id.ll_btn)
        RelativeLayout llBtn;

        /**
         * Binding happens once per inflated row, so a missing id fails here, inside getView.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
