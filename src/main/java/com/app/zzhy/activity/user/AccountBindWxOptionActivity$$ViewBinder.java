/*
 * Binds the option screen's back area, title views and tip text to AccountBindWxOptionActivity
 * fields. Clicks on the back area, the not-registered button and the login button all go to
 * MyOnClick. All lookups are required, so a layout lacking any of these ids fails at bind time,
 * and unbind releases the four views that were stored.
 */
package com.app.zzhy.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class AccountBindWxOptionActivity$$ViewBinder<T extends AccountBindWxOptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back area is both stored in ll_left and made clickable from the same lookup.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'MyOnClick'");
    target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // ll_right, the title and the tip text are stored only, with no click handling.
    target.ll_right = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'll_right'"), R.id.ll_right, "field 'll_right'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.account_binding_tip_title = finder.castView(finder.findRequiredView(source, R.id.account_binding_tip_title, "field 'account_binding_tip_title'"), R.id.account_binding_tip_title, "field 'account_binding_tip_title'");
    // Neither button is kept in a field; each is found only to attach the shared click route.
    view = finder.findRequiredView(source, R.id.btn_no_register, "method 'MyOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'MyOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_left = null;
    target.ll_right = null;
    target.title = null;
    target.account_binding_tip_title = null;
  }
}
