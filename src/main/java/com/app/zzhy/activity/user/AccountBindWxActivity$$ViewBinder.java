/*
 * Wires the views of AccountBindWxActivity's layout into its fields and routes clicks on the back
 * area, the forgot-password link and the login button to its single MyOnClick handler, which
 * branches on the view id. Every lookup goes through findRequiredView, so bind must run after the
 * layout is set and fails if any id is absent. unbind clears the same fields so the activity no
 * longer holds those views.
 */
package com.app.zzhy.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class AccountBindWxActivity$$ViewBinder<T extends AccountBindWxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back area is looked up once and used twice: it is stored in llleft and it also gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'MyOnClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    // The debouncing listener keeps a rapid double tap from calling MyOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
    target.username = finder.castView(finder.findRequiredView(source, R.id.login_username, "field 'username'"), R.id.login_username, "field 'username'");
    target.password = finder.castView(finder.findRequiredView(source, R.id.login_password, "field 'password'"), R.id.login_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login_forget_password, "field 'forget_password' and method 'MyOnClick'");
    target.forget_password = finder.castView(view, R.id.login_forget_password, "field 'forget_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The login button has no field; it is looked up only to attach the click route.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'MyOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the login button view was never stored, so there is
   * nothing to release for it.
   */
  @Override public void unbind(T target) {
    target.llleft = null;
    target.title = null;
    target.llright = null;
    target.username = null;
    target.password = null;
    target.forget_password = null;
  }
}
