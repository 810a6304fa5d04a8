/*
 * Fills one comment row's ViewHolder: the image, name text and rating bar are looked up in the row
 * view by id and cast into its three fields, and unbind sets them back to null.
 */
package com.app.zzhy.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class CommentActivity$CommentAdapter$ViewHolder$$ViewBinder<T extends CommentActivity.CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.img_item = finder.castView(finder.findRequiredView(source, R.id.goods_item_img, "field 'img_item'"), R.id.goods_item_img, "field 'img_item'");
    target.tvOrderName = finder.castView(finder.findRequiredView(source, R.id.order_tv_name, "field 'tvOrderName'"), R.id.order_tv_name, "field 'tvOrderName'");
    // The rating bar uses the same id that the submit listener reads back from each row.
    target.ratBar = finder.castView(finder.findRequiredView(source, R.id.ratingBar1, "field 'ratBar'"), R.id.ratingBar1, "field 'ratBar'");
  }

  @Override public void unbind(T target) {
    target.img_item = null;
    target.tvOrderName = null;
    target.ratBar = null;
  }
}
