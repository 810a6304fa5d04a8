/*
 * Connects CommonActivity's four view fields to the views in its layout and sends clicks on both
 * header containers to OnMyClick. unbind clears those fields again.
 */
package com.app.zzhy.activity.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class CommonActivity$$ViewBinder<T extends CommonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so all four views
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'OnMyClick'");
    target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches OnMyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right' and method 'OnMyClick'");
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'tv_title'"), R.id.title, "field 'tv_title'");
    target.webview = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.ll_left = null;
    target.ll_right = null;
    target.tv_title = null;
    target.webview = null;
  }
}
