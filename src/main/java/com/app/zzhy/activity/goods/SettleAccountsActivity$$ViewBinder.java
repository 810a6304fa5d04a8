/*
 * Binds each view field of the settlement activity to the view with the matching id in the source
 * layout, and routes clicks on six of those views to the activity's single OnMyClick method, which
 * switches on the view id. bind must run after the layout is set, because every lookup is required
 * and fails when the id is missing. unbind clears the same 32 fields so the activity no longer
 * holds the views.
 */
package com.app.zzhy.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class SettleAccountsActivity$$ViewBinder<T extends com.app.zzhy.activity.goods.SettleAccountsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids stops binding with an
   * error that carries the description string passed in. Fields are filled in the order listed,
   * and click listeners are set on the same View object that was cast into the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in the local so that the same instance receives both the field
    // assignment and the click listener.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls OnMyClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnMyClick(p0);
        }
      });
    // This view only gets a field and no listener, so clicks on it are not routed to OnMyClick.
    target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'OnMyClick'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnMyClick(p0);
        }
      });
    target.llTariff = finder.castView(finder.findRequiredView(source, R.id.ll_tariff, "field 'llTariff'"), R.id.ll_tariff, "field 'llTariff'");
    target.llFavorableMoney = finder.castView(finder.findRequiredView(source, R.id.ll_favorable_money, "field 'llFavorableMoney'"), R.id.ll_favorable_money, "field 'llFavorableMoney'");
    // Stored as a plain View with no cast, because the field is declared as View and only its
    // visibility is changed.
    target.favorableMoneyLine = finder.findRequiredView(source, R.id.ll_favorable_money_line, "field 'favorableMoneyLine'");
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'OnMyClick'");
    target.llCoupon = finder.castView(view, R.id.ll_coupon, "field 'llCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnMyClick(p0);
        }
      });
    target.llView = finder.castView(finder.findRequiredView(source, R.id.ll_layout_settle, "field 'llView'"), R.id.ll_layout_settle, "field 'llView'");
    target.llLayout = finder.castView(finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'"), R.id.ll_layout, "field 'llLayout'");
    // The id here differs from the field name: address_bottom fills llNewAddress, and OnMyClick
    // switches on R.id.address_bottom to open the add-address screen.
    view = finder.findRequiredView(source, R.id.address_bottom, "field 'llNewAddress' and method 'OnMyClick'");
    target.llNewAddress = finder.castView(view, R.id.address_bottom, "field 'llNewAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnMyClick(p0);
        }
      });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
    target.imgtariff = finder.castView(finder.findRequiredView(source, R.id.img_tariff, "field 'imgtariff'"), R.id.img_tariff, "field 'imgtariff'");
    target.imgYunFei = finder.castView(finder.findRequiredView(source, R.id.img_yunfei, "field 'imgYunFei'"), R.id.img_yunfei, "field 'imgYunFei'");
    target.viewline = finder.findRequiredView(source, R.id.view_line, "field 'viewline'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvMobile = finder.castView(finder.findRequiredView(source, R.id.tv_moble, "field 'tvMobile'"), R.id.tv_moble, "field 'tvMobile'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvUserIdNum = finder.castView(finder.findRequiredView(source, R.id.tv_userIdNum, "field 'tvUserIdNum'"), R.id.tv_userIdNum, "field 'tvUserIdNum'");
    target.tvShipName = finder.castView(finder.findRequiredView(source, R.id.tv_shipping_name, "field 'tvShipName'"), R.id.tv_shipping_name, "field 'tvShipName'");
    target.tvTotalprice = finder.castView(finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalprice'"), R.id.tv_total_price, "field 'tvTotalprice'");
    target.tvShouldPrice = finder.castView(finder.findRequiredView(source, R.id.tv_should_price, "field 'tvShouldPrice'"), R.id.tv_should_price, "field 'tvShouldPrice'");
    target.tvPayAccounts = finder.castView(finder.findRequiredView(source, R.id.tv_pay_accounts, "field 'tvPayAccounts'"), R.id.tv_pay_accounts, "field 'tvPayAccounts'");
    target.tvYunFeiPrice = finder.castView(finder.findRequiredView(source, R.id.tv_yunfei_price, "field 'tvYunFeiPrice'"), R.id.tv_yunfei_price, "field 'tvYunFeiPrice'");
    target.tvGoodsWeight = finder.castView(finder.findRequiredView(source, R.id.tv_goods_weight, "field 'tvGoodsWeight'"), R.id.tv_goods_weight, "field 'tvGoodsWeight'");
    target.tvTariff = finder.castView(finder.findRequiredView(source, R.id.tv_tariff, "field 'tvTariff'"), R.id.tv_tariff, "field 'tvTariff'");
    target.tvGoodsWeightYang = finder.castView(finder.findRequiredView(source, R.id.tv_goods_weight_yang, "field 'tvGoodsWeightYang'"), R.id.tv_goods_weight_yang, "field 'tvGoodsWeightYang'");
    target.tvTariffYang = finder.castView(finder.findRequiredView(source, R.id.tv_tariff_yang, "field 'tvTariffYang'"), R.id.tv_tariff_yang, "field 'tvTariffYang'");
    target.tvFavorableMoney = finder.castView(finder.findRequiredView(source, R.id.tv_favorable_money, "field 'tvFavorableMoney'"), R.id.tv_favorable_money, "field 'tvFavorableMoney'");
    target.tvSelectedCoupon = finder.castView(finder.findRequiredView(source, R.id.tv_selected_coupon, "field 'tvSelectedCoupon'"), R.id.tv_selected_coupon, "field 'tvSelectedCoupon'");
    // Clicks on tvCoupon and on llCoupon reach the same OnMyClick case, which opens the coupon
    // popup.
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'OnMyClick'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnMyClick(p0);
        }
      });
    // A click on this button reaches OnMyClick, which submits the order. Debouncing here keeps a
    // double tap from starting two order requests.
    view = finder.findRequiredView(source, R.id.btn_settle_accounts, "field 'btnSettleAccounts' and method 'OnMyClick'");
    target.btnSettleAccounts = finder.castView(view, R.id.btn_settle_accounts, "field 'btnSettleAccounts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.OnMyClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.llAddress = null;
    target.llTariff = null;
    target.llFavorableMoney = null;
    target.favorableMoneyLine = null;
    target.llCoupon = null;
    target.llView = null;
    target.llLayout = null;
    target.llNewAddress = null;
    target.title = null;
    target.imgRight = null;
    target.imgtariff = null;
    target.imgYunFei = null;
    target.viewline = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvUserIdNum = null;
    target.tvShipName = null;
    target.tvTotalprice = null;
    target.tvShouldPrice = null;
    target.tvPayAccounts = null;
    target.tvYunFeiPrice = null;
    target.tvGoodsWeight = null;
    target.tvTariff = null;
    target.tvGoodsWeightYang = null;
    target.tvTariffYang = null;
    target.tvFavorableMoney = null;
    target.tvSelectedCoupon = null;
    target.tvCoupon = null;
    target.btnSettleAccounts = null;
  }
}
