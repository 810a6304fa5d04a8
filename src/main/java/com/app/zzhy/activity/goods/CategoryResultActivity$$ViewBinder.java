/*
 * Connects CategoryResultActivity's view fields to its layout. bind looks up each required view by
 * id in source, casts it into the matching activity field, and gives the three clickable ids
 * debounced listeners that all call the activity's MyOnClick with the tapped view. unbind sets
 * every field that bind filled back to null. bind must run after the activity's layout is set,
 * because every lookup is required and fails with the quoted field description when an id is
 * absent. unbind leaves the listeners on the views.
 */
package com.app.zzhy.activity.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * T is the activity type or a subclass of it. The fields and MyOnClick it reaches must not be
 * private, since this class writes and calls them directly.
 */
public class CategoryResultActivity$$ViewBinder<T extends com.app.zzhy.activity.goods.CategoryResultActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for the three lookups that also need a listener; the other lookups cast in
    // one expression.
    View view;
    view = finder.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'MyOnClick'");
    target.imgClear = finder.castView(view, R.id.img_clear, "field 'imgClear'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // debounced. doClick then hands the view on, so MyOnClick tells the three ids apart with
    // getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.MyOnClick(p0);
      }
    });
    // The descriptions for plain fields name only the field, while those for the clickable ids
    // also name MyOnClick, so a failure message shows which binding broke.
    target.edSearch = finder.castView((View) finder.findRequiredView(source, R.id.edt_top, "field 'edSearch'"), R.id.edt_top, "field 'edSearch'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'tvTitle'"), R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'MyOnClick'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.MyOnClick(p0);
      }
    });
    target.llCate = finder.castView((View) finder.findRequiredView(source, R.id.ll_cate, "field 'llCate'"), R.id.ll_cate, "field 'llCate'");
    target.llLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_all_layout, "field 'llLayout'"), R.id.ll_all_layout, "field 'llLayout'");
    target.tvRight = finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'MyOnClick'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.MyOnClick(p0);
      }
    });
    target.imgLeft = finder.castView((View) finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'"), R.id.img_left, "field 'imgLeft'");
    target.imgRight = finder.castView((View) finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
    target.raGroup = finder.castView((View) finder.findRequiredView(source, R.id.cate_res_group, "field 'raGroup'"), R.id.cate_res_group, "field 'raGroup'");
    target.pListView = finder.castView((View) finder.findRequiredView(source, R.id.plv_cate_res, "field 'pListView'"), R.id.plv_cate_res, "field 'pListView'");
    target.rbtPrice = finder.castView((View) finder.findRequiredView(source, R.id.rbt_price, "field 'rbtPrice'"), R.id.rbt_price, "field 'rbtPrice'");
    target.llDateNull = finder.castView((View) finder.findRequiredView(source, R.id.ll_date_null, "field 'llDateNull'"), R.id.ll_date_null, "field 'llDateNull'");
    target.tvDateNull = finder.castView((View) finder.findRequiredView(source, R.id.tv_date_null, "field 'tvDateNull'"), R.id.tv_date_null, "field 'tvDateNull'");
    target.llDateActiveMsg = finder.castView((View) finder.findRequiredView(source, R.id.ll_date_activemsg, "field 'llDateActiveMsg'"), R.id.ll_date_activemsg, "field 'llDateActiveMsg'");
    target.promotion = finder.castView((View) finder.findRequiredView(source, R.id.promotion_msg, "field 'promotion'"), R.id.promotion_msg, "field 'promotion'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; any use of them afterwards
    // needs a new bind.
    target.imgClear = null;
    target.edSearch = null;
    target.tvTitle = null;
    target.llRight = null;
    target.llCate = null;
    target.llLayout = null;
    target.tvRight = null;
    target.llLeft = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.raGroup = null;
    target.pListView = null;
    target.rbtPrice = null;
    target.llDateNull = null;
    target.tvDateNull = null;
    target.llDateActiveMsg = null;
    target.promotion = null;
  }
}
