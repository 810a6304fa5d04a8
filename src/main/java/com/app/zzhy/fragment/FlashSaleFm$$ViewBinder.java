/*
 * Binds the flash-sale fragment's views from its layout and unbinds them. Each required view is
 * looked up by id, cast to the target field's type and stored. The right-hand container also gets
 * a debounced click listener that calls OnMyClick. unbind clears the same six fields, so the
 * fragment holds no view references afterwards.
 */
package com.app.zzhy.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class FlashSaleFm$$ViewBinder<T extends com.app.zzhy.fragment.FlashSaleFm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field description if the id is absent
    // from the inflated layout, so every id used here must exist there.
    view = finder.findRequiredView(source, R.id.web, "field 'webview'");
    target.webview = finder.castView(view, R.id.web, "field 'webview'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'OnMyClick'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // processed, so rapid taps reach OnMyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgright'");
    target.imgright = finder.castView(view, R.id.img_right, "field 'imgright'");
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgleft'");
    target.imgleft = finder.castView(view, R.id.img_left, "field 'imgleft'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
    target.llLeft = null;
    target.llRight = null;
    target.imgright = null;
    target.imgleft = null;
    target.title = null;
  }
}
