/*
 * Fills the status image, name text and select image of a SelectPayAdapter row holder from their
 * ids through ButterKnife's Finder, and clears them on unbind.
 */
package com.app.zzhy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class SelectPayAdapter$ViewHolder$$ViewBinder<T extends SelectPayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field text names the field in the error reported when a required id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_status, "field 'img'");
    target.img = finder.castView(view, R.id.img_status, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.img_select, "field 'imgSelect'");
  }

  /**
   * Releases the holder's view references set in bind.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.tvName = null;
    target.imgSelect = null;
  }
}
