/*
 * Fills UserRankActivity's view fields from its layout, including the WebView and a text view.
 * Only the left bar gets a click listener, forwarding to OnMyClick. unbind nulls the six fields
 * again.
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

public class UserRankActivity$$ViewBinder<T extends UserRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The left bar is both stored and made clickable from the same looked-up view.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
        target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
        // Debounced forwarding, so rapid taps on the back area close the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
        // These views are only stored and get no listeners.
        target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
        target.webview = finder.castView(finder.findRequiredView(source, R.id.web, "field 'webview'"), R.id.web, "field 'webview'");
        target.textView = finder.castView(finder.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'");
  }

  /**
   * Drops every bound reference, including the WebView that onDestroy also nulls.
   */
  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.title = null;
    target.imgRight = null;
    target.webview = null;
    target.textView = null;
  }
}
