/*
 * Binds the twelve views of one order row into the fields of MyOrderListAdapter.ViewHolder and
 * clears them again. bind finds each view by id inside source through ButterKnife's Finder and
 * casts it to the field's declared type. unbind sets the same fields back to null so the holder no
 * longer points at the row's views.
 */
package com.app.zzhy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class MyOrderListAdapter$ViewHolder$$ViewBinder<T extends com.app.zzhy.adapter.MyOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id takes two calls: findRequiredView fails when the id is absent from source, and
   * castView fails when the view is not of the field's type. The quoted field name only appears in
   * the error text. A row layout that lacks any of these ids therefore fails at bind time instead
   * of later, when a field would be null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_item_tv_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.order_item_tv_state, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.order_item_tv_ordernum, "field 'tvOrdernum'");
    target.tvOrdernum = finder.castView(view, R.id.order_item_tv_ordernum, "field 'tvOrdernum'");
    view = finder.findRequiredView(source, R.id.order_item_tv_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.order_item_tv_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_totail_money, "field 'tvTotailMoney'");
    target.tvTotailMoney = finder.castView(view, R.id.tv_totail_money, "field 'tvTotailMoney'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.order_item_lv_goods, "field 'orderList'");
    target.orderList = finder.castView(view, R.id.order_item_lv_goods, "field 'orderList'");
    view = finder.findRequiredView(source, R.id.order_item_btn_pay, "field 'btnRightOne'");
    target.btnRightOne = finder.castView(view, R.id.order_item_btn_pay, "field 'btnRightOne'");
    // The mapping crosses the numbering: btnRightThree gets the view with id order_item_btn_cancel
    // and btnRightTwo gets order_item_btn_after_sale. Code that relabels these buttons in the
    // adapter follows this mapping, not the order of the ids.
    view = finder.findRequiredView(source, R.id.order_item_btn_cancel, "field 'btnRightThree'");
    target.btnRightThree = finder.castView(view, R.id.order_item_btn_cancel, "field 'btnRightThree'");
    view = finder.findRequiredView(source, R.id.order_item_btn_after_sale, "field 'btnRightTwo'");
    target.btnRightTwo = finder.castView(view, R.id.order_item_btn_after_sale, "field 'btnRightTwo'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
  }

  /**
   * Runs in the same field order as bind, so each field set there is cleared here.
   */
  @Override public void unbind(T target) {
    target.tvOrderState = null;
    target.tvOrdernum = null;
    target.tvOrderStatus = null;
    target.tvOrderTime = null;
    target.tvOrderCount = null;
    target.tvTotailMoney = null;
    target.tvPayStatus = null;
    target.orderList = null;
    target.btnRightOne = null;
    target.btnRightThree = null;
    target.btnRightTwo = null;
    target.llBtn = null;
  }
}
