/*
 * Used by ButterKnife.bind in MyCouponAdapter.ViewHolder to attach the five views of a coupon row
 * to the holder's fields, and to clear those fields again on unbind.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class MyCouponAdapter$ViewHolder$$ViewBinder<T extends MyCouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. A missing view, or one of the wrong type, makes binding throw with the
   * quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_face_value, "field 'tvFaceValue'");
    target.tvFaceValue = finder.castView(view, R.id.tv_face_value, "field 'tvFaceValue'");
    view = finder.findRequiredView(source, R.id.tv_lower_limit_amount, "field 'tvLowerLimit'");
    target.tvLowerLimit = finder.castView(view, R.id.tv_lower_limit_amount, "field 'tvLowerLimit'");
    view = finder.findRequiredView(source, R.id.tv_coupon_type_name, "field 'tvCouponTypeName'");
    target.tvCouponTypeName = finder.castView(view, R.id.tv_coupon_type_name, "field 'tvCouponTypeName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_background, "field 'llBackground'");
    target.llBackground = finder.castView(view, R.id.ll_background, "field 'llBackground'");
  }

  /**
   * Drops the holder's references to the row's views; they stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvFaceValue = null;
    target.tvLowerLimit = null;
    target.tvCouponTypeName = null;
    target.tvDate = null;
    target.llBackground = null;
  }
}
