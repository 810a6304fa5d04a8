/*
 * Copies view references from an inflated goods row into the twelve fields of
 * GoodsListAdapter.ViewHolder, and clears them again on unbind. bind looks up each view by its
 * R.id through the ButterKnife Finder and casts it to the field's declared type. unbind sets every
 * field back to null so the holder stops pointing at the views. The ViewHolder constructor calls
 * ButterKnife.bind, which reaches bind with the row view as source.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class GoodsListAdapter$ViewHolder$$ViewBinder<T extends GoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the row, and castView throws when the
    // view is not of the field's type. The quoted field name goes into that error message. A
    // layout edit that drops or retypes one of these views therefore fails when the holder is
    // built, not later when the field is used.
    view = finder.findRequiredView(source, R.id.item_img_good, "field 'imgGood'");
    target.imgGood = finder.castView(view, R.id.item_img_good, "field 'imgGood'");
    view = finder.findRequiredView(source, R.id.item_tv_has_gone, "field 'tvHasGone'");
    target.tvHasGone = finder.castView(view, R.id.item_tv_has_gone, "field 'tvHasGone'");
    view = finder.findRequiredView(source, R.id.item_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_tv_brief, "field 'tvBrief'");
    target.tvBrief = finder.castView(view, R.id.item_tv_brief, "field 'tvBrief'");
    // llStatus is the container that GoodsListAdapter hides when none of the three status labels
    // bound next are visible.
    view = finder.findRequiredView(source, R.id.item_ll_status, "field 'llStatus'");
    target.llStatus = finder.castView(view, R.id.item_ll_status, "field 'llStatus'");
    view = finder.findRequiredView(source, R.id.item_status_postage, "field 'tvStatusPostage'");
    target.tvStatusPostage = finder.castView(view, R.id.item_status_postage, "field 'tvStatusPostage'");
    view = finder.findRequiredView(source, R.id.item_status_new, "field 'tvStatusNew'");
    target.tvStatusNew = finder.castView(view, R.id.item_status_new, "field 'tvStatusNew'");
    view = finder.findRequiredView(source, R.id.item_status_hot, "field 'tvStatusHot'");
    target.tvStatusHot = finder.castView(view, R.id.item_status_hot, "field 'tvStatusHot'");
    view = finder.findRequiredView(source, R.id.item_tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.item_tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.item_tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.item_tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.item_tv_ps_style, "field 'tvPsStyles'");
    target.tvPsStyles = finder.castView(view, R.id.item_tv_ps_style, "field 'tvPsStyles'");
    view = finder.findRequiredView(source, R.id.item_tv_active_info, "field 'tvActiveInfo'");
    target.tvActiveInfo = finder.castView(view, R.id.item_tv_active_info, "field 'tvActiveInfo'");
  }

  @Override public void unbind(T target) {
    // After this, any use of a holder field throws NullPointerException until bind runs again.
    target.imgGood = null;
    target.tvHasGone = null;
    target.tvTitle = null;
    target.tvBrief = null;
    target.llStatus = null;
    target.tvStatusPostage = null;
    target.tvStatusNew = null;
    target.tvStatusHot = null;
    target.tvPrice = null;
    target.tvSave = null;
    target.tvPsStyles = null;
    target.tvActiveInfo = null;
  }
}
