/*
 * Wires one after-sale order row to its ViewHolder for ButterKnife: bind looks up each view by id
 * in the source and stores it in the matching holder field, and unbind clears those same fields.
 * The twelve ids bound here line up with the @Bind annotations on AfterSaleListAdapter.ViewHolder,
 * so the two have to be kept in step when a view is added or removed.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.customizeview.MyListView;
import com.app.zzhy.R;

public class AfterSaleListAdapter$ViewHolder$$ViewBinder<T extends AfterSaleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails the whole bind,
   * and the quoted field name goes into that failure message. castView then casts each found view
   * to the field's declared type.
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
    // The button ids do not follow the field numbering: the pay id fills btnRightOne, the cancel
    // id fills btnRightThree and the after-sale id fills btnRightTwo.
    view = finder.findRequiredView(source, R.id.order_item_btn_pay, "field 'btnRightOne'");
    target.btnRightOne = finder.castView(view, R.id.order_item_btn_pay, "field 'btnRightOne'");
    view = finder.findRequiredView(source, R.id.order_item_btn_cancel, "field 'btnRightThree'");
    target.btnRightThree = finder.castView(view, R.id.order_item_btn_cancel, "field 'btnRightThree'");
    view = finder.findRequiredView(source, R.id.order_item_btn_after_sale, "field 'btnRightTwo'");
    target.btnRightTwo = finder.castView(view, R.id.order_item_btn_after_sale, "field 'btnRightTwo'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
  }

  /**
   * Clears every field set in bind, so the holder stops referencing the row's views.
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
