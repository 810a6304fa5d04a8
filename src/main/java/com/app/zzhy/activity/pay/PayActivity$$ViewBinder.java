/*
 * Connects PayActivity's fields to its layout. bind looks up each required view by id in source,
 * casts it into the matching activity field, and attaches click handlers to two of them; unbind
 * sets those fields back to null. bind must run before any code reads the fields.
 */
package com.app.zzhy.activity.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class PayActivity$$ViewBinder<T extends com.app.zzhy.activity.pay.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this field description when the id is not
    // found in source, so a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'MyOnClick'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    // The back area and the pay button both call the same MyOnClick, which tells them apart by
    // view id; the debouncing listener drops a repeat click that arrives before the previous click
    // has finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.MyOnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.pay_num, "field 'tvPayNum'");
    target.tvPayNum = finder.castView(view, R.id.pay_num, "field 'tvPayNum'");
    view = finder.findRequiredView(source, R.id.lv_select_pay, "field 'lvSelectPay'");
    target.lvSelectPay = finder.castView(view, R.id.lv_select_pay, "field 'lvSelectPay'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'MyOnClick'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.MyOnClick(clicked);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity stops holding references to the view tree;
   * the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.llRight = null;
    target.tvRight = null;
    target.llLeft = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvOrderNum = null;
    target.tvPayNum = null;
    target.lvSelectPay = null;
    target.pay = null;
  }
}
