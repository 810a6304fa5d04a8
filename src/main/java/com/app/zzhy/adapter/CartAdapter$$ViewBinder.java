/*
 * Binds the revenue text view of a cart list into a CartAdapter: bind looks up tv_revenue in
 * source and fails if it is absent, and unbind clears the reference.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class CartAdapter$$ViewBinder<T extends CartAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_revenue, "field 'tvRevenue'");
    target.tvRevenue = finder.castView(view, R.id.tv_revenue, "field 'tvRevenue'");
  }

  @Override public void unbind(T target) {
    target.tvRevenue = null;
  }
}
