/*
 * Binds the views of the FlashSaleActivity layout to the activity's fields and routes header
 * clicks to it. bind must run after the content view is set: for each id it finds the view in the
 * source, casts it to the field's type and assigns it, and both header containers forward clicks
 * to OnMyClick. unbind clears the same fields.
 */
package com.app.zzhy.activity.goods;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class FlashSaleActivity$$ViewBinder<T extends FlashSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so every id bound here must exist in it.
    view = finder.findRequiredView(source, R.id.web, "field 'webview'");
    target.webview = finder.castView(view, R.id.web, "field 'webview'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'OnMyClick'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // OnMyClick once instead of sharing or going back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'OnMyClick'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnMyClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgright'");
    target.imgright = finder.castView(view, R.id.img_right, "field 'imgright'");
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgleft'");
    target.imgleft = finder.castView(view, R.id.img_left, "field 'imgleft'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTtitle'");
    target.tvTtitle = finder.castView(view, R.id.title, "field 'tvTtitle'");
  }

  /**
   * Only the view references are nulled; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.llLeft = null;
    target.llRight = null;
    target.imgright = null;
    target.imgleft = null;
    target.tvTtitle = null;
  }
}
