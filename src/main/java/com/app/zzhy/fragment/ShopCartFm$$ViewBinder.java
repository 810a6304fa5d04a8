/*
 * Looks up each view of the cart screen by its resource id in the source, casts it to the type of
 * the matching field and stores it on the target fragment, so all of the fragment's view fields
 * are usable once bind returns. Two of the views, ll_left and btn_go_shopping, also get a
 * debounced click listener. Both listeners forward to the same target onClick, which tells the
 * views apart by id. unbind undoes only the field assignments.
 */
package com.app.zzhy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class ShopCartFm$$ViewBinder<T extends ShopCartFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from the layout, so every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onClick'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    // The debouncing listener ignores further taps until the main thread's next turn, so a quick
    // burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_top, "field 'edtTop'");
    target.edtTop = finder.castView(view, R.id.edt_top, "field 'edtTop'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.title_header, "field 'titleHeader'");
    target.titleHeader = finder.castView(view, R.id.title_header, "field 'titleHeader'");
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.cart_pull_to_refresh_listview, "field 'cartPullToRefreshListview'");
    target.cartPullToRefreshListview = finder.castView(view, R.id.cart_pull_to_refresh_listview, "field 'cartPullToRefreshListview'");
    view = finder.findRequiredView(source, R.id.btn_go_shopping, "field 'btnGoShopping' and method 'onClick'");
    target.btnGoShopping = finder.castView(view, R.id.btn_go_shopping, "field 'btnGoShopping'");
    // Same forwarding as for ll_left; onClick decides what to do from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cart_null, "field 'llCartNull'");
    target.llCartNull = finder.castView(view, R.id.ll_cart_null, "field 'llCartNull'");
  }

  /**
   * Clears all twelve fields set in bind so the fragment stops holding the destroyed views. The
   * click listeners stay attached to the views themselves. ShopCartFm's handler checks title for
   * null to detect this state.
   */
  @Override public void unbind(T target) {
    target.imgLeft = null;
    target.llLeft = null;
    target.edtTop = null;
    target.title = null;
    target.imgRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.titleHeader = null;
    target.mainLayout = null;
    target.cartPullToRefreshListview = null;
    target.btnGoShopping = null;
    target.llCartNull = null;
  }
}
