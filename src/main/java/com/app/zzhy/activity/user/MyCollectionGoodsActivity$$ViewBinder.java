/*
 * Connects the favourites screen's six views to the fields of a MyCollectionGoodsActivity and
 * clears them in unbind. Each view is found by id in source and cast to its field's type. Two of
 * them, the ll_left back area and the img_right icon, get debouncing click listeners that both
 * call OnMyClick, which tells them apart by view id.
 */
package com.app.zzhy.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class MyCollectionGoodsActivity$$ViewBinder<T extends com.app.zzhy.activity.user.MyCollectionGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup's view is kept in a local so the same view gets both the field and the listener.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    // The local is reused for the second clickable view, the search icon.
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'OnMyClick'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    target.llLayout = finder.castView(finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'"), R.id.ll_layout, "field 'llLayout'");
    target.TvDisplayNUll = finder.castView(finder.findRequiredView(source, R.id.tv_display_null, "field 'TvDisplayNUll'"), R.id.tv_display_null, "field 'TvDisplayNUll'");
  }

  /**
   * Nulls the same six fields; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.title = null;
    target.imgRight = null;
    target.llLayout = null;
    target.TvDisplayNUll = null;
  }
}
