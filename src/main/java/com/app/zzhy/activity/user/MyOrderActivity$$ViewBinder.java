/*
 * Wires the views of a MyOrderActivity into its fields once its layout exists, and clears them
 * again. bind looks up each view by resource id in source through the Finder, casts it to the
 * field's declared type and stores it on target. The two header layouts also get a click listener,
 * ButterKnife's debouncing one, that forwards to target.OnMyClick. unbind nulls the same ten
 * fields, so it has to follow bind, and the activity cannot use those fields afterwards.
 */
package com.app.zzhy.activity.user;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class MyOrderActivity$$ViewBinder<T extends com.app.zzhy.activity.user.MyOrderActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source holds no view with this id, and the quoted text names the
    // field in that error; castView uses the same text if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.order_group, "field 'rgs'");
    target.rgs = finder.castView(view, R.id.order_group, "field 'rgs'");
    view = finder.findRequiredView(source, R.id.rbt_all_order, "field 'rbtAllOrder'");
    target.rbtAllOrder = finder.castView(view, R.id.rbt_all_order, "field 'rbtAllOrder'");
    view = finder.findRequiredView(source, R.id.rbt_stay_pay, "field 'rbtStayPay'");
    target.rbtStayPay = finder.castView(view, R.id.rbt_stay_pay, "field 'rbtStayPay'");
    view = finder.findRequiredView(source, R.id.rbt_stay_shipments, "field 'rbtStayShipments'");
    target.rbtStayShipments = finder.castView(view, R.id.rbt_stay_shipments, "field 'rbtStayShipments'");
    view = finder.findRequiredView(source, R.id.rbt_stay_take_goods, "field 'rbtStayTakeGoods'");
    target.rbtStayTakeGoods = finder.castView(view, R.id.rbt_stay_take_goods, "field 'rbtStayTakeGoods'");
    view = finder.findRequiredView(source, R.id.rbt_stay_comment, "field 'rbtStayComment'");
    target.rbtStayComment = finder.castView(view, R.id.rbt_stay_comment, "field 'rbtStayComment'");
    // This view is both stored and given a click handler, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    // Both header layouts route to the same OnMyClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llright' and method 'OnMyClick'");
    target.llright = finder.castView(view, R.id.ll_right, "field 'llright'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rgs = null;
    target.rbtAllOrder = null;
    target.rbtStayPay = null;
    target.rbtStayShipments = null;
    target.rbtStayTakeGoods = null;
    target.rbtStayComment = null;
    target.llleft = null;
    target.llright = null;
    target.title = null;
    target.imgRight = null;
  }
}
