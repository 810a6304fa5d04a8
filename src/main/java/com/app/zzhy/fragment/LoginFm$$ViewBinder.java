/*
 * Connects the login fragment to its inflated layout by looking up each required view by id and
 * casting it into the fragment's fields. It also sends clicks on the forget-password text and on
 * both login buttons to MyOnClick through debouncing listeners. unbind nulls only the three fields
 * and leaves the listeners attached to the views.
 */
package com.app.zzhy.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class LoginFm$$ViewBinder<T extends com.app.zzhy.fragment.LoginFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The forget-password view is both a field and a click target, so a single lookup feeds both
    // the cast and the listener.
    view = finder.findRequiredView(source, R.id.login_forget_password, "field 'forgetPassword' and method 'MyOnClick'");
    target.forgetPassword = finder.castView(view, R.id.login_forget_password, "field 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.username = finder.castView(finder.findRequiredView(source, R.id.login_username, "field 'username'"), R.id.login_username, "field 'username'");
    target.password = finder.castView(finder.findRequiredView(source, R.id.login_password, "field 'password'"), R.id.login_password, "field 'password'");
    // The two buttons have no field of their own. They are looked up only to attach listeners, and
    // they reuse the view variable.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'MyOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_wxLogin, "method 'MyOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.forgetPassword = null;
    target.username = null;
    target.password = null;
  }
}
