/*
 * Connects ShopCartActivity's view fields to its layout. bind looks up each id in the source,
 * casts the view to the field's type and stores it on the target. It also attaches debounced click
 * listeners to the back container and the go-shopping button, and both listeners forward to the
 * target's onClick. unbind nulls the same twelve fields so the activity no longer holds its views;
 * it leaves the listeners set on the views.
 */
package com.app.zzhy.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class ShopCartActivity$$ViewBinder<T extends com.app.zzhy.activity.goods.ShopCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in the source, using the quoted description
    // to name the field, so every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onClick'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    // The listener goes on the view just found for ll_left; DebouncingOnClickListener suppresses
    // repeat clicks that arrive in quick succession, so a fast double tap on back reaches onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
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
    // Routed to the same onClick as ll_left, which tells the two apart by the clicked view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_cart_null, "field 'llCartNull'");
    target.llCartNull = finder.castView(view, R.id.ll_cart_null, "field 'llCartNull'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the views keep their listeners, which still point at
    // the target.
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
