/*
 * Connects MyCouponActivity's annotated fields to views in its layout and sets up two click
 * handlers, for ButterKnife.bind to call. bind looks up each view by its resource id, casts it to
 * the field's type and stores it on the target. The coupon-exchange button and the left header
 * area both forward clicks to target.OnMyClick. unbind sets the same fields back to null.
 */
package com.app.zzhy.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class MyCouponActivity$$ViewBinder<T extends com.app.zzhy.activity.user.MyCouponActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  public void unbind(T target)
  {
    target.btnChangCoupon = null;
    target.rgs = null;
    target.rbtNoUsed = null;
    target.rbtUsed = null;
    target.rbtOutDate = null;
    target.llleft = null;
    target.llright = null;
   
    target.title = null;
    target.imgRight = null;
  }

  /**
   * Each findRequiredView call carries text naming the field and method, which ButterKnife uses in
   * its error when the id is absent from source. A layout missing any of these views therefore
   * fails here rather than later.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View changeCouponView;
    changeCouponView = (View)finder.findRequiredView(source, R.id.btn_change_coupon, "field 'btnChangCoupon' and method 'OnMyClick'");
    target.btnChangCoupon = (Button)finder.castView(changeCouponView, R.id.btn_change_coupon, "field 'btnChangCoupon'");
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // quick double tap opens only one exchange dialog.
    changeCouponView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.OnMyClick(clicked);
      }
    });
    target.rgs = (RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.coupon_group, "field 'rgs'"), R.id.coupon_group, "field 'rgs'");
    target.rbtNoUsed = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rbt_no_used, "field 'rbtNoUsed'"), R.id.rbt_no_used, "field 'rbtNoUsed'"));
    target.rbtUsed = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rbt_used, "field 'rbtUsed'"), R.id.rbt_used, "field 'rbtUsed'"));
    target.rbtOutDate = ((RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rbt_out_date, "field 'rbtOutDate'"), R.id.rbt_out_date, "field 'rbtOutDate'"));
    View leftView;
    leftView = (View)finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = ((LinearLayout)finder.castView(leftView, R.id.ll_left, "field 'llleft'"));
    leftView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.OnMyClick(clicked);
      }
    });
    target.llright = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'"));
    
    target.title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'"));
    target.imgRight = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'"));
  }
}
