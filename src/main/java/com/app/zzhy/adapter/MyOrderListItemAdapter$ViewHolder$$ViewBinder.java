/*
 * Used by ButterKnife.bind in MyOrderListItemAdapter.ViewHolder to attach the image, name, price,
 * count and pay-status views of an order row to the holder.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class MyOrderListItemAdapter$ViewHolder$$ViewBinder<T extends MyOrderListItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so binding throws with the quoted field name if the row layout lacks
   * any of these ids or holds a view of another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_item_img, "field 'img_item'");
    target.img_item = finder.castView(view, R.id.order_item_img, "field 'img_item'");
    view = finder.findRequiredView(source, R.id.order_tv_name, "field 'tvOrderName'");
    target.tvOrderName = finder.castView(view, R.id.order_tv_name, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.order_item_tv_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.order_item_tv_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.order_item_tv_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.order_item_tv_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
  }

  /**
   * Releases the holder's view references; they stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.img_item = null;
    target.tvOrderName = null;
    target.tvOrderPrice = null;
    target.tvOrderCount = null;
    target.tvPayStatus = null;
  }
}
