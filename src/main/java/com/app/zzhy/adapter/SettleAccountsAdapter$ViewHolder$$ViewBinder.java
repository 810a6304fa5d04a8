/*
 * Connects the four view fields of a SettleAccountsAdapter row holder to their order_list_item ids
 * through ButterKnife's Finder, and nulls them again on unbind.
 */
package com.app.zzhy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class SettleAccountsAdapter$ViewHolder$$ViewBinder<T extends SettleAccountsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up as a required view and then cast to the field's type. The quoted field
   * text identifies the field in the error reported when its id is absent from source.
   */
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
   * Clears every reference set in bind, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.img_item = null;
    target.tvOrderName = null;
    target.tvOrderPrice = null;
    target.tvOrderCount = null;
  }
}
