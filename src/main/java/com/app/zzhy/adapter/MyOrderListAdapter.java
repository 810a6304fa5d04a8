/*
 * Fills a list with one row per order (ProductCatalog): order number, state text, time, item
 * count, total, a nested list of goods and up to three action buttons. getView wires each button
 * either to a screen launch or to a server call. Server calls check connectivity first, send a GET
 * request through ThreadUtil.executeIo and report back to the constructor's Handler with a message
 * code: 3 for no network, 11 after a delete, 10 after a cancel and 4 after a reminder or receipt
 * confirmation. Screen launches pass the order's ids and, for review or after-sale, a list of
 * Ticket built from the order's parallel goods lists.
 */
package com.app.zzhy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.app.util.CartUtil;
import com.app.util.HttpUtils;
import com.app.util.NetworkUtils;
import com.app.util.PrefsUtils;
import com.app.util.ThreadUtil;
import com.app.application.MyApplication;
import com.app.customizeview.MyListView;
import com.app.view.ConfirmDialog;
import com.app.zzhy.R;
import com.app.zzhy.activity.detail.ApplayAfterSaleActivity;
import com.app.zzhy.activity.detail.CommentActivity;
import com.app.zzhy.activity.detail.OrderDetailActivity;
import com.app.zzhy.activity.user.LogisticsMessageActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.ProductCatalog;
import com.app.zzhy.model.Ticket;
import com.app.zzhy.activity.pay.PayActivity;

import java.util.ArrayList;

/**
 * 订单列表适配器
 */
public class MyOrderListAdapter extends BaseAdapter {
  /**
   * Each row shows one ProductCatalog from orders. The tab status given to the constructor sets up
   * the buttons first, and each order's getOrderStatus() value then replaces those settings.
   */
  private Context context;
  /**
   * Rebuilt in getView for whichever row is being bound and handed to that row's nested adapter.
   * Between binds it therefore holds the goods of the last row bound, not of any particular
   * position.
   */
  private ArrayList<Ticket> goodsItems;
  /**
   * orderSn and orderId are shared by every row. Click handlers assign them and hand the value to
   * the dialog or request, which keeps its own copy, since getView also rewrites them while binding
   * rows.
   */
  private String orderSn;
  /**
   * Assigned only when a row has to be inflated, because recycled rows reuse their holder.
   */
  private LayoutInflater inflater;
  /**
   * Replaced on every bind, because each row receives its own MyOrderListItemAdapter instance.
   */
  private MyOrderListItemAdapter orderItemAdapter;
  /**
   * Tab status from the constructor. getView has branches only for 1 to 4. Any other value leaves
   * the buttons to the order-status blocks and to whatever state the recycled row had.
   */
  private int status;
  /**
   * Receives the result codes listed above. Messages sent from the IO thread are delivered on this
   * handler's own looper.
   */
  private Handler handler;
  /**
   * The caller's list, kept by reference. getCount, getItem and every click handler read it at the
   * time they run, not at the time the row was bound.
   */
  ArrayList<ProductCatalog> orders;
  private String orderId;
  /**
   * Never reassigned in this class, so every after-sale launch sends "orderFlag" = 1.
   */
  private int orderFlag = 1;
  /**
   * Rebuilt right before each review or after-sale launch and passed in the Bundle, so each launch
   * gets the goods of the row that was clicked.
   */
  private ArrayList<Ticket> commentItems;
  private int selectedPosition = 0;
  /**
   * Last Ticket built in getView; its ticket id supplies the item count text, which is 0 for an
   * order without goods.
   */
  private Ticket lastGoodsItem = null;

  /**
   * Only stores its arguments. Nothing is fetched or built until getView runs.
   */
  public MyOrderListAdapter(ArrayList<ProductCatalog> orders, Context context,
      Handler handler, int status) {
    this.orders = orders;
    this.context = context;
    this.status = status;
    this.handler = handler;
  }

  //订单商品
  private void loadCommentItems(final int position) {
    // Replaces commentItems with a new list on every call. The seven getters are parallel lists
    // indexed by item. Each must hold at least getGoodsIds().size() entries, or get() throws.
    commentItems = new ArrayList<>();
    if (commentItems.size() > 0) {
      commentItems.clear();
    }
    // The number of Ticket objects comes from getGoodsIds() alone. For example, an order with two
    // goods ids produces two Ticket objects, built from index 0 and index 1 of each list.
    int lengthOne = orders.get(position).getGoodsIds().size();
    for (int l = 0; l < lengthOne; l++) {
      // Constructor arguments in order: goods number, thumb, id, short name, price, name, price
      // format. The three lines from getView's review handlers and its goods loop use this same
      // order.
      commentItems.add(new Ticket(orders.get(position).getGoodsNumbers().get(l),
          orders.get(position).getGoodsThumbs().get(l), orders.get(position).getGoodsIds().get(l), orders.get(position).getGoodsShortNames().get(l),
          orders.get(position).getGoodsPrices().get(l), orders.get(position).getGoodsNames().get(l), orders.get(position).getGoodsPriceFormats().get(l)));
    }

  }

  /**
   * 删除订单
   */
  private void deleteOrder(final ProductCatalog order) {
    // Without a network, only code 3 is sent and no request is made.
    if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
      handler.sendEmptyMessage(3);
    } else {

      ThreadUtil.executeIo(new Runnable() {
        @Override
        public void run() {
          // The order's own id is read here on the IO thread, so a row bound meanwhile cannot
          // change it.
          final String result = HttpUtils.httpRequest(ApiUrls.deleteOrderUrl
                  + "&userId=" + PrefsUtils.getString(context, "user_id")
                  + "&orderId=" + order.getOrderId()
                  + "&sign=" + ApiUrls.appSign
          );
          // Only a server status of "0" produces a message. Any other status returns without
          // notifying the handler.
          String status = HttpUtils.getJsonString(result, "status");
          if (status.equals("0")) {
            Message message = new Message();
            message.what = 11;
            // Unlike the other requests, the payload is the ProductCatalog itself rather than the
            // server's msg text.
            message.obj = order;
            handler.sendMessage(message);
          }
        }
      });
    }
  }


  /**
   * The positive button dismisses the dialog before starting the delete. The order passed in is
   * captured by the listener, so later binds cannot change which order is deleted.
   */
  private void confirmDelete(final ProductCatalog order) {
    ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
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
   * 提醒发货
   */
  private void remindDelivery(final String orderSn) {

    // Sends orderSn rather than orderId, as the caller hands it in.
    // Success uses code 4, the same code as confirmReceipt.
    if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
      handler.sendEmptyMessage(3);
    } else {

      ThreadUtil.executeIo(new Runnable() {
        @Override
        public void run() {
          // The user id is read from PrefsUtils under "user_id" on every request rather than
          // cached in the adapter.
          final String result = HttpUtils.httpRequest(ApiUrls.remindShippingUrl
              + "&userId=" + PrefsUtils.getString(context, "user_id")
              + "&orderSn=" + orderSn
              + "&sign=" + ApiUrls.appSign);
          String status = HttpUtils.getJsonString(result, "status");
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
   * 取消订单
   */
  private void cancelOrder(final String orderId) {
    // Success is reported with code 10 and the server's msg text as the payload. Other statuses
    // send nothing.
    if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
      handler.sendEmptyMessage(3);
    } else {
      ThreadUtil.executeIo(new Runnable() {
        @Override
        public void run() {
          final String result = HttpUtils.httpRequest(ApiUrls.cancelOrderUrl
              + "&userId=" + PrefsUtils.getString(context, "user_id")
              + "&orderId=" + orderId
              + "&sign=" + ApiUrls.appSign);
          String status = HttpUtils.getJsonString(result, "status");
          if (status.equals("0")) {
            Message message = new Message();
            message.what = 10;
            message.obj = HttpUtils.getJsonString(result, "msg");
            handler.sendMessage(message);
          }
        }
      });
    }
  }

  /**
   * 确认收货
   */
  private void confirmReceipt(final String orderId) {

    // It shares code 4 with remindDelivery, so the handler can only tell the two apart by the msg
    // text they carry.
    if (NetworkUtils.getNetworkType(context) == NetworkUtils.NETTYPE_NONE) {
      handler.sendEmptyMessage(3);
    } else {
      ThreadUtil.executeIo(new Runnable() {
        @Override
        public void run() {
          // Sends orderId to confirmShippedUrl. The reminder request sends orderSn instead.
          final String result = HttpUtils.httpRequest(ApiUrls.confirmShippedUrl
              + "&userId=" + PrefsUtils.getString(context, "user_id")
              + "&orderId=" + orderId
              + "&sign=" + ApiUrls.appSign);
          String status = HttpUtils.getJsonString(result, "status");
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
   * 待付款取消订单
   */
  private void confirmCancel(final String orderId) {
    // Only the positive button sends the cancel request, for the orderId handed in when the dialog
    // opened.
    ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
    builder.setMessage("确认取消");
    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        cancelOrder(orderId);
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

  class ViewHolder {
    @Bind(R.id.order_item_tv_state) TextView tvOrderState;   //订单状态
    @Bind(R.id.order_item_tv_ordernum) TextView tvOrdernum;  //订单号
    @Bind(R.id.order_item_tv_status) TextView tvOrderStatus;   //交易状态
    @Bind(R.id.order_time) TextView tvOrderTime; //下单时间
    @Bind(R.id.tv_order_count) TextView tvOrderCount;  //共几件商品
    @Bind(R.id.tv_totail_money) TextView tvTotailMoney; //商品总价
    @Bind(R.id.tv_pay_status) TextView tvPayStatus;
    @Bind(R.id.order_item_lv_goods) MyListView orderList;   //商品列表
    @Bind(R.id.order_item_btn_pay) Button btnRightOne;    //右边按钮
    @Bind(R.id.order_item_btn_cancel) Button btnRightThree;  //右边按钮
    @Bind(R.id.order_item_btn_after_sale) Button btnRightTwo;  //右边按钮
    @Bind(R.id.ll_btn) RelativeLayout llBtn;

    /**
     * Binding happens in the constructor, so every field is set as soon as the holder exists.
     */
    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Direct index into orders. A position outside the list throws IndexOutOfBoundsException.
   */
  public ProductCatalog getOrder(int position) {
    return orders.get(position);
  }

  @Override public int getCount() {
    return orders.size();
  }

  @Override public Object getItem(int position) {
    return getOrder(position);
  }

  /**
   * The id is just the position, so it changes whenever orders are inserted or removed ahead of a
   * row.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Views are recycled, so any text, visibility or listener that a branch does not set keeps the
   * previous row's state. The blocks run in this order: tab switch, tab chain, then the order's
   * order status, so later blocks win.
   */
  @SuppressLint("NewApi") @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // Captured as final so the pay and delete listeners use this exact object even if orders
    // changes later.
    final ProductCatalog order = orders.get(position);
    ViewHolder holder = null;
    if (convertView == null) {
      inflater = LayoutInflater.from(context);
      // Inflated with a null parent, so layout parameters declared on the layout's root are not
      // applied.
      convertView = inflater.inflate(R.layout.stay_pay_list, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // First pass, by tab only. For example, status 4 sets btnRightTwo's text to "查看物流" and then
    // hides that button. The if-chain below and the order-status blocks may overwrite any of these
    // settings.
    switch (status) {
      case 1:
        holder.btnRightThree.setVisibility(View.GONE);
        break;
      case 2:
        holder.btnRightOne.setText("提醒发货");
        holder.btnRightTwo.setVisibility(View.GONE);
        break;
      case 3:
        holder.btnRightOne.setText("确认收货");
        holder.btnRightTwo.setText("查看物流");
        break;
      case 4:
        holder.btnRightOne.setText("去评价");
        holder.btnRightTwo.setText("查看物流");
        holder.btnRightTwo.setVisibility(View.GONE);
        break;
      default:
        break;
    }

    if (status == 1) {

      holder.btnRightThree.setVisibility(View.GONE);

      // Tab 1 pay button. The order-status "1" block below installs an identical listener.
      holder.btnRightOne.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) { //去付款
          Intent intent = new Intent();
          // The payment screen reads "order_sn" and "order_amount". getOrderSn() is the order
          // number shown in the row, and getOrderAmount() is the amount.
          intent.putExtra("order_sn", order.getOrderSn());
          intent.putExtra("order_amount", order.getOrderAmount());
          intent.setClass(context, PayActivity.class);
          context.startActivity(intent);
        }
      });
      // Tab 1 uses btnRightTwo for cancelling. The dialog receives the id read at click time.
      holder.btnRightTwo.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // orderId is assigned and handed to the dialog, which sends it with the cancel request.
          orderId = orders.get(position).getOrderId();
          selectedPosition = position;
          confirmCancel(orderId);
        }
      });
    } else if (status == 2) {
      // Repeats the switch's labels for tab 2 and also labels btnRightThree for after-sale.
      holder.btnRightOne.setText("提醒发货");
      holder.btnRightThree.setText("申请售后");
      holder.btnRightTwo.setVisibility(View.GONE);
      // In this tab, pay status "3" hides after-sale.
      if (orders.get(position).getPayStatus().equals("3")) {
        holder.btnRightThree.setVisibility(View.GONE);
      } else {
        holder.btnRightThree.setVisibility(View.VISIBLE);
      }
      holder.btnRightOne.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) { //提醒发货
          orderSn = orders.get(position).getOrderSn();
          remindDelivery(orderSn);
        }
      });
      holder.btnRightThree.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {  //申请售后
          // Builds commentItems for this position just before it is put in the Bundle, so the
          // extras match the clicked row.
          loadCommentItems(position);
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putInt("orderFlag", orderFlag);
          bundle.putSerializable("commentArray", commentItems);
          bundle.putString("orderId", orders.get(position).getOrderId());
          intent.putExtras(bundle);
          intent.setClass(context, ApplayAfterSaleActivity.class);
          context.startActivity(intent);
        }
      });
    } else if (status == 3) {
      // Tab 3: btnRightOne confirms receipt, btnRightTwo opens logistics, btnRightThree opens
      // after-sale unless pay status is "3".
      holder.btnRightOne.setText("确认收货");
      holder.btnRightTwo.setText("查看物流");
      if (orders.get(position).getPayStatus().equals("3")) {
        holder.btnRightThree.setVisibility(View.GONE);
      } else {
        holder.btnRightThree.setVisibility(View.VISIBLE);
      }
      holder.btnRightOne.setTag(position);
      holder.btnRightOne.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {  //确认收货
          orderId = orders.get(position).getOrderId();
          confirmReceipt(orderId);
        }
      });
      // The logistics screen receives both the order number and the order id, read at click time.
      holder.btnRightTwo.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) { //查看物流
          Intent intent = new Intent();
          intent.putExtra("orderSn", orders.get(position).getOrderSn());
          intent.putExtra("orderId", orders.get(position).getOrderId());
          intent.setClass(context, LogisticsMessageActivity.class);
          context.startActivity(intent);
        }
      });
      holder.btnRightThree.setOnClickListener(new View.OnClickListener() {  //申请售后
        @Override public void onClick(View v) {
          loadCommentItems(position);
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putInt("orderFlag", orderFlag);
          bundle.putSerializable("commentArray", commentItems);
          bundle.putString("orderId", orders.get(position).getOrderId());
          intent.putExtras(bundle);
          intent.setClass(context, ApplayAfterSaleActivity.class);
          context.startActivity(intent);
        }
      });
    } else if (status == 4) {
      // Tab 4: btnRightOne opens the review screen, and btnRightThree's visibility depends on pay
      // status as described below.
      holder.btnRightTwo.setVisibility(View.GONE);
      if (orders.get(position).getPayStatus().equals("3")) {
        // Tab 4 reverses the rule: pay status "3" shows btnRightThree and any other value hides it.
        holder.btnRightThree.setVisibility(View.VISIBLE);
      } else {
        holder.btnRightThree.setVisibility(View.GONE);
      }
      holder.btnRightOne.setTag(position);
      holder.btnRightOne.setOnClickListener(new View.OnClickListener() {  //去评价
        @Override public void onClick(View v) {
          // Builds the same Ticket list that loadCommentItems builds, inline.
          commentItems = new ArrayList<>();
          if (commentItems.size() > 0) {
            commentItems.clear();
          }
          int lengthOne = orders.get(position).getGoodsIds().size();
          for (int l = 0; l < lengthOne; l++) {
            commentItems.add(new Ticket(orders.get(position).getGoodsNumbers().get(l),
                orders.get(position).getGoodsThumbs().get(l), orders.get(position).getGoodsIds().get(l), orders.get(position).getGoodsShortNames().get(l),
                orders.get(position).getGoodsPrices().get(l), orders.get(position).getGoodsNames().get(l), orders.get(position).getGoodsPriceFormats().get(l)));
          }

          // The review screen receives only "commentArray" and "orderId". No "orderFlag" is sent,
          // unlike the after-sale launches.
          Bundle bundle = new Bundle();
          bundle.putSerializable("commentArray", commentItems);
          bundle.putString("orderId", orders.get(position).getOrderId());
          Intent intent = new Intent();
          intent.putExtras(bundle);
          intent.setClass(context, CommentActivity.class);
          context.startActivity(intent);
        }
      });
      holder.btnRightTwo.setOnClickListener(new View.OnClickListener() { //查看物流
        @Override public void onClick(View v) {
          Intent intent = new Intent();
          intent.putExtra("orderSn", orders.get(position).getOrderSn());
          intent.putExtra("orderId", orders.get(position).getOrderId());
          intent.setClass(context, LogisticsMessageActivity.class);
          context.startActivity(intent);
        }
      });
      holder.btnRightThree.setOnClickListener(new View.OnClickListener() {  //申请售后
        @Override public void onClick(View v) {
          loadCommentItems(position);
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putInt("orderFlag", orderFlag);
          bundle.putSerializable("commentArray", commentItems);
          bundle.putString("orderId", orders.get(position).getOrderId());
          intent.putExtras(bundle);
          intent.setClass(context, ApplayAfterSaleActivity.class);
          context.startActivity(intent);
        }
      });
    }

    // An empty ps_name still sets "", which clears text left from a recycled row.
    String stateText = orders.get(position).getPsName();
    if (stateText.length() > 0) {
      holder.tvOrderState.setText(stateText);
    } else {
      holder.tvOrderState.setText("");
    }

    // Overwrites the shared orderSn during binding; reminder clicks set it again and hand it on.
    orderSn = orders.get(position).getOrderSn();
    if (orderSn.length() > 0) {
      holder.tvOrdernum.setText("(订单号：" + orderSn + ")");
    } else {
      holder.tvOrdernum.setText("");
    }

    // The blocks below compare this value with "5", "4", "3", "2" and "1". Each block that matches
    // overwrites the tab settings. A value matching none of them, for example "6", leaves the
    // buttons as the tab pass left them.
    String orderStatus = orders.get(position).getOrderStatus();

    //已付款
    if (orderStatus.equals("5")) {
      holder.tvOrderStatus.setText("买家已付款");
      //订单状态
      holder.tvOrderStatus.setTextColor(MyApplication.resources.getColor(R.color.btn_blue_color));
      holder.btnRightOne.setText("提醒发货");
      holder.btnRightTwo.setVisibility(View.GONE);

      Log.e("getAfter_sale_status", orders.get(position).getBackStatus());

      // After-sale is hidden once a back status exists or when pay status is "3".
      if (orders.get(position).getBackStatus().length() > 0 || orders.get(position).getPayStatus().equals("3")) {
        holder.btnRightThree.setVisibility(View.GONE);
      } else {
        holder.btnRightThree.setVisibility(View.VISIBLE);
      }

      holder.btnRightThree.setText("申请售后");
      holder.btnRightThree.setOnClickListener(new View.OnClickListener() {  //申请售后
        @Override public void onClick(View v) {
          loadCommentItems(position);
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putInt("orderFlag", orderFlag);
          bundle.putSerializable("commentArray", commentItems);
          bundle.putString("orderId", orders.get(position).getOrderId());
          intent.putExtras(bundle);
          intent.setClass(context, ApplayAfterSaleActivity.class);
          context.startActivity(intent);
        }
      });
      // Replaces any listener the tab pass put on btnRightOne, so a paid order always reminds,
      // whatever the tab.
      holder.btnRightOne.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) { //提醒发货
          orderSn = orders.get(position).getOrderSn();
          remindDelivery(orderSn);
        }
      });
    }

    //交易关闭
    if (orderStatus.equals("4")) {
      holder.tvOrderStatus.setText("交易关闭");
      //订单状态
      holder.tvOrderStatus.setTextColor(MyApplication.resources.getColor(R.color.btn_blue_color));
      holder.btnRightOne.setText("删除订单");
      holder.btnRightTwo.setVisibility(View.GONE);
      holder.btnRightThree.setVisibility(View.GONE);

      holder.btnRightOne.setTag(position);
      // Also assigned during binding; the delete sends the order's own id.
      orderId = orders.get(position).getOrderId();
      holder.btnRightOne.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          orderId = orders.get(position).getOrderId();
          selectedPosition = position;
          // Passes the captured order object, whose id deleteOrder reads on the IO thread.
          confirmDelete(order);
        }
      });
    }

    //交易成功
    if (orderStatus.equals("3")) {
      holder.tvOrderStatus.setText("交易成功");
      holder.tvOrderStatus.setTextColor(MyApplication.resources.getColor(R.color.btn_blue_color));
      holder.btnRightOne.setTag(position);

      // Example: with comment status "1", btnRightOne deletes for pay status "3" and opens after-sale
      // for any other pay status. Any other comment status makes btnRightOne the review button.
      if (orders.get(position).getBackStatus().length() > 0) {
        holder.btnRightThree.setVisibility(View.GONE);
      } else {
        holder.btnRightThree.setVisibility(View.VISIBLE);
      }

      Log.e("getComment_status", orders.get(position).getCommentStatus());
      if (orders.get(position).getCommentStatus().equals("1")) {
        holder.btnRightThree.setVisibility(View.GONE);
        if (orders.get(position).getPayStatus().equals("3")) {
          holder.btnRightOne.setText("删除订单");
          holder.btnRightOne.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              orderId = orders.get(position).getOrderId();
              selectedPosition = position;
              confirmDelete(order);
            }
          });
        } else {
          holder.btnRightOne.setText("申请售后");
          holder.btnRightOne.setOnClickListener(new View.OnClickListener() {  //申请售后
            @Override public void onClick(View v) {
              loadCommentItems(position);
              Intent intent = new Intent();
              Bundle bundle = new Bundle();
              bundle.putInt("orderFlag", orderFlag);
              bundle.putSerializable("commentArray", commentItems);
              bundle.putString("orderId", orders.get(position).getOrderId());
              intent.putExtras(bundle);
              intent.setClass(context, ApplayAfterSaleActivity.class);
              context.startActivity(intent);
            }
          });
        }
      } else {
        // Not yet reviewed: with pay status "3", btnRightThree is shown as delete, otherwise it is
        // hidden. btnRightOne becomes the review button in both cases.
        if (orders.get(position).getPayStatus().equals("3")) {
          holder.btnRightThree.setVisibility(View.VISIBLE);
          holder.btnRightThree.setText("删除订单");
        } else {
          holder.btnRightThree.setVisibility(View.GONE);
        }
        holder.btnRightOne.setText("去评价");
        holder.btnRightThree.setTag(position);
        holder.btnRightThree.setOnClickListener(new View.OnClickListener() { //删除订单
          @Override public void onClick(View v) {
            orderId = orders.get(position).getOrderId();
            selectedPosition = position;
            confirmDelete(order);
          }
        });
        // Opens the review screen with this order's goods, built the same way as in the tab-4
        // handler.
        holder.btnRightOne.setOnClickListener(new View.OnClickListener() { //去评价
          @Override public void onClick(View v) {
            commentItems = new ArrayList<>();
            if (commentItems.size() > 0) {
              commentItems.clear();
            }
            int lengthOne = orders.get(position).getGoodsIds().size();
            for (int l = 0; l < lengthOne; l++) {
              commentItems.add(new Ticket(orders.get(position).getGoodsNumbers().get(l),
                  orders.get(position).getGoodsThumbs().get(l), orders.get(position).getGoodsIds().get(l), orders.get(position).getGoodsShortNames().get(l),
                  orders.get(position).getGoodsPrices().get(l), orders.get(position).getGoodsNames().get(l), orders.get(position).getGoodsPriceFormats().get(l)));
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("commentArray", commentItems);
            bundle.putString("orderId", orders.get(position).getOrderId());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(context, CommentActivity.class);
            context.startActivity(intent);
          }
        });
      }

      // Labeled, then hidden, so completed orders never show the logistics button after this
      // block.
      holder.btnRightTwo.setText("查看物流");
      holder.btnRightTwo.setVisibility(View.GONE);
      orderId = orders.get(position).getOrderId();
      holder.btnRightTwo.setOnClickListener(new View.OnClickListener() { //查看物流
        @Override public void onClick(View v) {
          Intent intent = new Intent();
          intent.putExtra("orderSn", orders.get(position).getOrderSn());
          intent.putExtra("orderId", orders.get(position).getOrderId());
          intent.setClass(context, LogisticsMessageActivity.class);
          context.startActivity(intent);
        }
      });

      // Final say on btnRightThree in this block. "1" relabels it to after-sale and keeps the
      // visibility chosen above. Any other value hides it. The listener installed next replaces
      // whatever listener btnRightThree had earlier, so a visible btnRightThree here always opens
      // after-sale.
      if (orders.get(position).getAllowCustomerService().equals("1")) {
        holder.btnRightThree.setText("申请售后");
      } else {
        holder.btnRightThree.setVisibility(View.GONE);
      }
      holder.btnRightThree.setOnClickListener(new View.OnClickListener() {  //申请售后
        @Override public void onClick(View v) { //申请售后
          loadCommentItems(position);
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putInt("orderFlag", orderFlag);
          bundle.putSerializable("commentArray", commentItems);
          bundle.putString("orderId", orders.get(position).getOrderId());
          intent.putExtras(bundle);
          intent.setClass(context, ApplayAfterSaleActivity.class);
          context.startActivity(intent);
        }
      });
    }

    //卖家已发货
    if (orderStatus.equals("2")) {
      holder.tvOrderStatus.setText("卖家已发货");
      //订单状态
      holder.tvOrderStatus.setTextColor(MyApplication.resources.getColor(R.color.btn_blue_color));
      holder.btnRightOne.setText("确认收货");
      holder.btnRightTwo.setText("查看物流");
      // Made visible explicitly because tabs 2 and 4 hide btnRightTwo and recycled rows may also
      // arrive with it hidden.
      holder.btnRightTwo.setVisibility(View.VISIBLE);
      holder.btnRightThree.setText("申请售后");
      holder.btnRightOne.setTag(position);
      orderId = orders.get(position).getOrderId();

      if (orders.get(position).getBackStatus().length() > 0 || orders.get(position).getPayStatus().equals("3")) {
        holder.btnRightThree.setVisibility(View.GONE);
      } else {
        holder.btnRightThree.setVisibility(View.VISIBLE);
      }

      holder.btnRightOne.setOnClickListener(new View.OnClickListener() { //确认收货
        @Override public void onClick(View v) {
          orderId = orders.get(position).getOrderId();
          confirmReceipt(orderId);
        }
      });
      holder.btnRightTwo.setOnClickListener(new View.OnClickListener() { //查看物流
        @Override public void onClick(View v) {
          Intent intent = new Intent();
          intent.putExtra("orderSn", orders.get(position).getOrderSn());
          intent.putExtra("orderId", orders.get(position).getOrderId());
          intent.setClass(context, LogisticsMessageActivity.class);
          context.startActivity(intent);
        }
      });
      holder.btnRightThree.setOnClickListener(new View.OnClickListener() { //申请售后
        @Override public void onClick(View v) {
          loadCommentItems(position);
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putInt("orderFlag", orderFlag);
          bundle.putSerializable("commentArray", commentItems);
          bundle.putString("orderId", orders.get(position).getOrderId());
          intent.putExtras(bundle);
          intent.setClass(context, ApplayAfterSaleActivity.class);
          context.startActivity(intent);
        }
      });
    }

    //订单未付款
    if (orderStatus.equals("1")) {
      holder.tvOrderStatus.setText("订单未付款");
      //订单状态
      holder.tvOrderStatus.setTextColor(MyApplication.resources.getColor(R.color.btn_blue_color));
      holder.btnRightOne.setText("去付款");

      // Shown explicitly for the same reason as in the shipped block: the tab pass or a recycled
      // row may have hidden it.
      holder.btnRightTwo.setVisibility(View.VISIBLE);
      holder.btnRightTwo.setText("取消订单");

      holder.btnRightThree.setVisibility(View.GONE);
      holder.btnRightOne.setOnClickListener(new View.OnClickListener() { //去付款

        @Override public void onClick(View v) {
          Intent intent = new Intent();
          intent.putExtra("order_sn", order.getOrderSn());
          intent.putExtra("order_amount", order.getOrderAmount());
          intent.setClass(context, PayActivity.class);
          context.startActivity(intent);
        }
      });
      // Reads the id at click time and passes it to the confirm dialog, so a later bind that
      // rewrites the shared orderId does not affect this cancel.
      holder.btnRightTwo.setOnClickListener(new View.OnClickListener() { //取消订单
        @Override public void onClick(View v) {
          orderId = orders.get(position).getOrderId();
          selectedPosition = position;
          confirmCancel(orderId);
        }
      });
    }

    //订单下单时间
    String orderTime = orders.get(position).getAddTime();

    // An empty add time clears the field so a recycled row does not show another order's time.
    if (orderTime.length() > 0) {
      holder.tvOrderTime.setText(orderTime);
    } else {
      holder.tvOrderTime.setText("");
    }

    //订单总价格
    String origin = "";
    // The total shows only when CartUtil.isPositiveNumber accepts getOrderAmount(); otherwise the field
    // is blank.
    if (CartUtil.isPositiveNumber(orders.get(position).getOrderAmount())) {
      origin = orders.get(position).getOrderAmount();
    }

    if (origin.length() > 0) {
      holder.tvTotailMoney.setText(origin);
    } else {
      holder.tvTotailMoney.setText("");
    }

    //订单商品列表
    goodsItems = new ArrayList<>();

    if (goodsItems.size() > 0) {
      goodsItems.clear();
    }
    // As in loadCommentItems, getGoodsIds() sets the length, and every other goods list must be at
    // least that long.
    int length = orders.get(position).getGoodsIds().size();
    for (int i = 0; i < length; i++) {
      lastGoodsItem = new Ticket(
          orders.get(position).getGoodsNumbers().get(i), orders.get(position).getGoodsThumbs().get(i),
          orders.get(position).getGoodsIds().get(i), orders.get(position).getGoodsShortNames().get(i),
          orders.get(position).getGoodsPrices().get(i), orders.get(position).getGoodsNames().get(i), orders.get(position).getGoodsPriceFormats().get(i));
      goodsItems.add(lastGoodsItem);
    }

    //商品的个数
    String goodsCount = goodsItems.size() > 0 ? lastGoodsItem.getGoodsNumber() : "0";

    // The count line depends on the add time, not on the goods. An order with an empty add time
    // shows no count even when it has goods.
    if (orderTime.length() > 0) {
      holder.tvOrderCount.setText("共" + goodsCount + "件商品");
    } else {
      holder.tvOrderCount.setText("");
    }

    //有售后状态（且不为5）时隐藏按钮栏
    if (order.getBackStatus().length() > 0 && !order.getBackStatus().equals("5")) {
      holder.llBtn.setVisibility(View.GONE);
    } else {
      holder.llBtn.setVisibility(View.VISIBLE);
    }

    // Any exception while building or attaching the nested adapter is swallowed. The row then
    // keeps whatever goods adapter it had before.
    try {
      holder.llBtn.setTag(position);
      // A new item adapter is built on every bind and receives this row's list, pay status, back status
      // and llBtn.
      orderItemAdapter =
          new MyOrderListItemAdapter(null, goodsItems, context, order.getPayStatus(), 1, position, order.getBackStatus(), holder.llBtn);
      holder.orderList.setAdapter(orderItemAdapter);
      orderItemAdapter.notifyDataSetChanged();
    } catch (Exception e) {
    }

    try {
      // The detail screen gets the tab status, not the per-order order status, plus
      // "commentStatus" taken from getCommentStatus(). All keys travel inside the "bundle" extra.
      holder.orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
          Intent intent = new Intent(context, OrderDetailActivity.class);
          Bundle b = new Bundle();
          b.putString("orderId", orders.get(position).getOrderId());
          b.putInt("status", status);
          b.putString("orderSn", orders.get(position).getOrderSn());
          b.putString("commentStatus", orders.get(position).getCommentStatus());
          intent.putExtra("bundle", b);
          context.startActivity(intent);
        }
      });
    } catch (Exception e) {

    }
    // The same view is returned, whether newly inflated or recycled, with its holder still stored
    // as its tag.
    return convertView;
  }
}
