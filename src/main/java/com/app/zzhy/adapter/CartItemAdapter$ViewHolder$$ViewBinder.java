/*
 * Fills the cart row holder's view fields from an inflated row and clears them again, following
 * ButterKnife's ViewBinder contract. bind looks up each id through the supplied Finder, casts the
 * view to the field's type and stores it on the target. unbind sets the same twenty fields back to
 * null. The holder's constructor calls ButterKnife.bind, which runs this binder for each newly
 * inflated row, so a layout without one of these ids fails there instead of leaving a field null.
 */
package com.app.zzhy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.app.zzhy.R;

/**
 * The holder's fields are package-private, so this binder has to stay in com.app.zzhy.adapter to
 * assign them directly. The type bound lets it fill the holder or any subtype of it.
 */
public class CartItemAdapter$ViewHolder$$ViewBinder<T extends CartItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view given to the holder's constructor. Each pair of calls uses
   * findRequiredView, which throws when the id is absent, and then castView, which checks the view
   * against the field's declared type. The quoted field name is used only in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups do not depend on each other, so their order only decides which missing id is
    // reported first.
    view = finder.findRequiredView(source, R.id.cart_item_check, "field 'cartItemCheck'");
    target.cartItemCheck = finder.castView(view, R.id.cart_item_check, "field 'cartItemCheck'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.img_select, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.cart_item_img, "field 'cartItemImg'");
    target.cartItemImg = finder.castView(view, R.id.cart_item_img, "field 'cartItemImg'");
    view = finder.findRequiredView(source, R.id.cart_item_tv_name, "field 'cartItemTvName'");
    target.cartItemTvName = finder.castView(view, R.id.cart_item_tv_name, "field 'cartItemTvName'");
    view = finder.findRequiredView(source, R.id.btn_cartcut, "field 'btnCartcut'");
    target.btnCartcut = finder.castView(view, R.id.btn_cartcut, "field 'btnCartcut'");
    view = finder.findRequiredView(source, R.id.tv_add_cartnum, "field 'tvAddCartnum'");
    target.tvAddCartnum = finder.castView(view, R.id.tv_add_cartnum, "field 'tvAddCartnum'");
    view = finder.findRequiredView(source, R.id.btn_cartadd, "field 'btnCartadd'");
    target.btnCartadd = finder.castView(view, R.id.btn_cartadd, "field 'btnCartadd'");
    view = finder.findRequiredView(source, R.id.cart_item_ll_ndetail, "field 'cartItemLlNdetail'");
    target.cartItemLlNdetail = finder.castView(view, R.id.cart_item_ll_ndetail, "field 'cartItemLlNdetail'");
    view = finder.findRequiredView(source, R.id.cart_item_ll_detail, "field 'cartItemLlDetail'");
    target.cartItemLlDetail = finder.castView(view, R.id.cart_item_ll_detail, "field 'cartItemLlDetail'");
    view = finder.findRequiredView(source, R.id.cart_item_tv_price, "field 'cartItemTvPrice'");
    target.cartItemTvPrice = finder.castView(view, R.id.cart_item_tv_price, "field 'cartItemTvPrice'");
    view = finder.findRequiredView(source, R.id.cart_item_tv_num, "field 'cartItemTvNum'");
    target.cartItemTvNum = finder.castView(view, R.id.cart_item_tv_num, "field 'cartItemTvNum'");
    view = finder.findRequiredView(source, R.id.tv_reserve, "field 'tvReserve'");
    target.tvReserve = finder.castView(view, R.id.tv_reserve, "field 'tvReserve'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.cart_item_btn_delete, "field 'btnItemDelete'");
    target.btnItemDelete = finder.castView(view, R.id.cart_item_btn_delete, "field 'btnItemDelete'");
    view = finder.findRequiredView(source, R.id.cart_item_pro, "field 'proView'");
    target.proView = finder.castView(view, R.id.cart_item_pro, "field 'proView'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btn_go'");
    target.btn_go = finder.castView(view, R.id.btn_go, "field 'btn_go'");
  }

  /**
   * Drops every view reference that bind set, so a holder that outlives its row keeps no views
   * alive. The field set matches bind exactly, and a field added to one method needs adding to the
   * other.
   */
  @Override public void unbind(T target) {
    target.cartItemCheck = null;
    target.ll = null;
    target.imgSelect = null;
    target.cartItemImg = null;
    target.cartItemTvName = null;
    target.btnCartcut = null;
    target.tvAddCartnum = null;
    target.btnCartadd = null;
    target.cartItemLlNdetail = null;
    target.cartItemLlDetail = null;
    target.cartItemTvPrice = null;
    target.cartItemTvNum = null;
    target.tvReserve = null;
    target.layoutSearch = null;
    target.header = null;
    target.btnItemDelete = null;
    target.proView = null;
    target.text1 = null;
    target.text2 = null;
    target.btn_go = null;
  }
}
