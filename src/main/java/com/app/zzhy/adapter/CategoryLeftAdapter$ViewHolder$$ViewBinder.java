/*
 * Fills and clears the tvItem field of a category label row's holder; bind fails if tv_item is
 * missing from source or is not a TextView.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class CategoryLeftAdapter$ViewHolder$$ViewBinder<T extends CategoryLeftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item, "field 'tvItem'");
    target.tvItem = finder.<TextView>castView(view, R.id.tv_item, "field 'tvItem'");
  }

  @Override public void unbind(T target) {
    target.tvItem = null;
  }
}
