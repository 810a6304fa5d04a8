/*
 * Wires an order row holder's image and three text fields to their views by resource id and clears
 * them on unbind; each id is required, so a layout missing one fails during bind.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class AfterSaleAdapter$ViewHolder$$ViewBinder<T extends AfterSaleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_item_img, "field 'img_item'");
    target.img_item = finder.castView(view, R.id.order_item_img, "field 'img_item'");
    view = finder.findRequiredView(source, R.id.order_tv_name, "field 'tvOrderName'");
    target.tvOrderName = finder.castView(view, R.id.order_tv_name, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.order_item_tv_price, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.order_item_tv_price, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.order_item_tv_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.order_item_tv_count, "field 'tvOrderCount'");
  }

  /**
   * Nulls the four references bind stored, releasing the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.img_item = null;
    target.tvOrderName = null;
    target.tvOrderPrice = null;
    target.tvOrderCount = null;
  }
}
