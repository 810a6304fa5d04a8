/*
 * Connects UserEmailActivity's annotated fields to the views in its inflated layout. Clicks on the
 * left bar and on the right text both go to the activity's OnMyClick. unbind clears the same six
 * fields that bind set.
 */
package com.app.zzhy.activity.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class UserEmailActivity$$ViewBinder<T extends UserEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout. The one reference is reused for the
    // cast and for the listener, so the click handler sits on exactly the view stored in llleft.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
        target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap calls OnMyClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
        target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        // tv_right also routes to OnMyClick; the handler tells the two views apart by view id.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'OnMyClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
        target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
        target.tvEmail = finder.castView(finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'"), R.id.tv_email, "field 'tvEmail'");
  }

  /**
   * Nulls the same fields that bind assigned; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.title = null;
    target.tvRight = null;
    target.imgRight = null;
    target.tvEmail = null;
  }
}
