/*
 * Binds the five views of an order row into MyAfterListItemAdapter.ViewHolder by id, casting each
 * to its field type; unbind nulls those fields so the holder stops referring to the row. A missing
 * id or a mismatched view type throws, with the field name in the message.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class MyAfterListItemAdapter$ViewHolder$$ViewBinder<T extends MyAfterListItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
    // tvPayStatus is the label that MyAfterListItemAdapter shows only on the last row, with text
    // chosen from status and mode.
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
  }

  @Override public void unbind(T target) {
    target.img_item = null;
    target.tvOrderName = null;
    target.tvOrderPrice = null;
    target.tvOrderCount = null;
    target.tvPayStatus = null;
  }
}
