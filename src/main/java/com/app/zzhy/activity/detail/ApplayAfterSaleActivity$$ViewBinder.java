/*
 * Connects the after-sale screen's layout to ApplayAfterSaleActivity. bind looks up each view by
 * id in the source, casts it to the field's declared type and stores it on the target. It also
 * attaches a debouncing click listener to four views, and all four call the same OnMyClick
 * handler. unbind clears the twelve view fields so the activity no longer holds them, but the
 * listeners set in bind stay on the views. bind must run after the layout is set, because every
 * lookup is required.
 */
package com.app.zzhy.activity.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class ApplayAfterSaleActivity$$ViewBinder<T extends ApplayAfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener; the description string is what the
    // failure message reports if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    // The debouncing listener drops taps that arrive in quick succession after one has been
    // handled, so rapid repeated taps reach OnMyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    // Views without click bindings are found and cast in a single expression; castView fails if
    // the view is not of the field's declared type.
    target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.btn_commit_applay, "field 'btnCommitApplay' and method 'OnMyClick'");
    target.btnCommitApplay = finder.castView(view, R.id.btn_commit_applay, "field 'btnCommitApplay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cartsub, "field 'btnCartSub' and method 'OnMyClick'");
    target.btnCartSub = finder.castView(view, R.id.btn_cartsub, "field 'btnCartSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cartadd, "field 'btnCartAdd' and method 'OnMyClick'");
    target.btnCartAdd = finder.castView(view, R.id.btn_cartadd, "field 'btnCartAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    target.tvAddCartnum = finder.castView(finder.findRequiredView(source, R.id.tv_add_cartnum, "field 'tvAddCartnum'"), R.id.tv_add_cartnum, "field 'tvAddCartnum'");
    target.edText = finder.castView(finder.findRequiredView(source, R.id.ed_after_sale_text, "field 'edText'"), R.id.ed_after_sale_text, "field 'edText'");
    target.typeGroup = finder.castView(finder.findRequiredView(source, R.id.after_sale_group, "field 'typeGroup'"), R.id.after_sale_group, "field 'typeGroup'");
    target.rbReturnedGoods = finder.castView(finder.findRequiredView(source, R.id.rbt_returned_goods, "field 'rbReturnedGoods'"), R.id.rbt_returned_goods, "field 'rbReturnedGoods'");
    target.rbReturnedMoney = finder.castView(finder.findRequiredView(source, R.id.rbt_returned_money, "field 'rbReturnedMoney'"), R.id.rbt_returned_money, "field 'rbReturnedMoney'");
  }

  /**
   * After this call the target must not use any of these fields, since each is null.
   */
  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.title = null;
    target.imgRight = null;
    target.btnCommitApplay = null;
    target.btnCartSub = null;
    target.btnCartAdd = null;
    target.tvAddCartnum = null;
    target.edText = null;
    target.typeGroup = null;
    target.rbReturnedGoods = null;
    target.rbReturnedMoney = null;
  }
}
