/*
 * Sets the brand holder's img field from the item_img view of source, failing if that id is
 * missing or the view is not a MyImageView, and unbind sets it back to null.
 */
package com.app.zzhy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.customizeview.MyImageView;
import com.app.zzhy.R;

public class CategoryRightBrandAdapter$ViewHolder$$ViewBinder<T extends CategoryRightBrandAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_img, "field 'img'");
    target.img = finder.<MyImageView>castView(view, R.id.item_img, "field 'img'");
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
