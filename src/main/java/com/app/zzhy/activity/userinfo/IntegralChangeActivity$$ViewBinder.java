/*
 * Binds IntegralChangeActivity's back area, right area, title, right icon and web view by id, and
 * sends back-area clicks to OnMyClick through a debouncing listener. unbind clears the same five
 * fields, but the listener stays on the back area.
 */
package com.app.zzhy.activity.userinfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

/**
 * The fields this binder writes must stay non-private in the activity, and each id must exist in
 * its layout or bind throws.
 */
public class IntegralChangeActivity$$ViewBinder<T extends IntegralChangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llright'");
    target.llright = finder.castView(view, R.id.ll_right, "field 'llright'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    // The id web fills the field webview, which the activity sets up after bind and destroys in
    // onDestroy.
    view = finder.findRequiredView(source, R.id.web, "field 'webview'");
    target.webview = finder.castView(view, R.id.web, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.title = null;
    target.imgRight = null;
    target.webview = null;
  }
}
