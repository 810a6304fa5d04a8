/*
 * Binds the two views of a category goods cell into its holder: imgGood from img_good as an
 * ImageView and tvName from tv_name as a TextView. Either lookup fails if the id is absent from
 * source; unbind nulls both fields.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class CategoryRightGoodAdapter$ViewHolder$$ViewBinder<T extends CategoryRightGoodAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_good, "field 'imgGood'");
    target.imgGood = finder.<ImageView>castView(view, R.id.img_good, "field 'imgGood'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.imgGood = null;
    target.tvName = null;
  }
}
