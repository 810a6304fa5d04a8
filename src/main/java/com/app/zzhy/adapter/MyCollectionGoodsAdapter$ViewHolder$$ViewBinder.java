/*
 * Connects the eleven views of a collected-goods list row to the matching fields of
 * MyCollectionGoodsAdapter.ViewHolder. bind looks up each view by resource id in the source and
 * casts it to the field's type, and unbind sets the same fields back to null. ButterKnife.bind in
 * the holder's constructor is what reaches this class.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class MyCollectionGoodsAdapter$ViewHolder$$ViewBinder<T extends MyCollectionGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required. findRequiredView throws an exception naming the quoted field when the row
   * layout lacks that id, and castView fails the same way when the view is not of the field's
   * type. A layout change that drops or retypes one of these views therefore breaks binding at
   * once rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tv_has_gone, "field 'tvHasGone'");
    target.tvHasGone = finder.castView(view, R.id.item_tv_has_gone, "field 'tvHasGone'");
    view = finder.findRequiredView(source, R.id.item_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_tv_brief, "field 'tvBrief'");
    target.tvBrief = finder.castView(view, R.id.item_tv_brief, "field 'tvBrief'");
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
    view = finder.findRequiredView(source, R.id.item_tv_ps_style, "field 'tvPsStyle'");
    target.tvPsStyle = finder.castView(view, R.id.item_tv_ps_style, "field 'tvPsStyle'");
    view = finder.findRequiredView(source, R.id.item_img_good, "field 'imgGoods'");
    target.imgGoods = finder.castView(view, R.id.item_img_good, "field 'imgGoods'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
  }

  /**
   * Clears every field bound above so the holder no longer refers to the row's views; they stay
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvHasGone = null;
    target.tvTitle = null;
    target.tvBrief = null;
    target.tvStatusPostage = null;
    target.tvStatusNew = null;
    target.tvStatusHot = null;
    target.tvPrice = null;
    target.tvSave = null;
    target.tvPsStyle = null;
    target.imgGoods = null;
    target.imgDelete = null;
  }
}
