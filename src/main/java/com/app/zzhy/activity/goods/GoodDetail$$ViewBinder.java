/*
 * Connects the goods-detail screen's fields to the views of its inflated layout and sends taps on
 * six of them to one click method. bind looks up each view by id through the Finder and casts it
 * into the matching field of the target. For clickable views it also installs a debouncing
 * listener that forwards to OnMyClick. unbind clears the same nine fields, so the target stops
 * holding views after teardown.
 */
package com.app.zzhy.activity.goods;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class GoodDetail$$ViewBinder<T extends GoodDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id listed here must exist in
   * the layout the target has inflated. The quoted descriptions only name the field and method for
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopcart, "field 'shopcart' and method 'OnMyClick'");
    target.shopcart = finder.castView(view, R.id.shopcart, "field 'shopcart'");
    // A debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches OnMyClick once. All six listeners share that one method, which tells them apart by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.collection, "field 'collection' and method 'OnMyClick'");
    target.collection = finder.castView(view, R.id.collection, "field 'collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    // The cart-count text, the web view and the cart-count container get no listener; they are
    // only cast and stored.
    target.tvCartNum = finder.castView((View) finder.findRequiredView(source, R.id.gdetail_tv_cartnum, "field 'tvCartNum'"), R.id.gdetail_tv_cartnum, "field 'tvCartNum'");
    view = finder.findRequiredView(source, R.id.btn_add_to_shopcart, "field 'btnAddShopcart' and method 'OnMyClick'");
    target.btnAddShopcart = finder.castView(view, R.id.btn_add_to_shopcart, "field 'btnAddShopcart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'OnMyClick'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    target.webview = finder.castView((View) finder.findRequiredView(source, R.id.web, "field 'webview'"), R.id.web, "field 'webview'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llright' and method 'OnMyClick'");
    target.llright = finder.castView(view, R.id.ll_right, "field 'llright'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    target.reCartNum = finder.castView((View) finder.findRequiredView(source, R.id.gdetail_rl_cartnum, "field 'reCartNum'"), R.id.gdetail_rl_cartnum, "field 'reCartNum'");
  }

  /**
   * Clears exactly the fields that bind assigned; the click listeners set on the views themselves
   * are left in place.
   */
  @Override public void unbind(T target) {
    target.shopcart = null;
    target.collection = null;
    target.tvCartNum = null;
    target.btnAddShopcart = null;
    target.btnBuy = null;
    target.webview = null;
    target.llleft = null;
    target.llright = null;
    target.reCartNum = null;
  }
}
