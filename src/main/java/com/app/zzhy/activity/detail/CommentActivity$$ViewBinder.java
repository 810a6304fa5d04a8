/*
 * Connects CommentActivity's layout to its fields. Five views are looked up by id and cast into
 * the target, and clicks on the back area and on btn_comment go through debouncing listeners to
 * OnMyClick. btn_comment is only given a listener, not stored in a field, while btn_bottom_comment
 * is stored as btnComment without a listener. unbind clears the five fields.
 */
package com.app.zzhy.activity.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
    // This stored button is the one the comment adapter later gives its submit listener.
    target.btnComment = finder.castView(finder.findRequiredView(source, R.id.btn_bottom_comment, "field 'btnComment'"), R.id.btn_bottom_comment, "field 'btnComment'");
    view = finder.findRequiredView(source, R.id.btn_comment, "method 'OnMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.title = null;
    target.imgRight = null;
    target.btnComment = null;
  }
}
