/*
 * Wires each view that the order-detail screen uses to a field on the activity and sends clicks on
 * six of those views into one handler. bind looks up every id in the source through the Finder,
 * casts the view to the field's declared type and stores it on the target. Fields declared as
 * plain View are assigned without a cast. The left and right header areas, the logistics row and
 * the three action buttons each get a listener that forwards to target.OnMyClick, so the activity
 * chooses the action by view id. unbind clears every field again, so the target stops holding the
 * views.
 */
package com.app.zzhy.activity.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

/**
 * The bound type T must be OrderDetailActivity or a subclass, because bind and unbind write
 * straight into its package-visible fields.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must already be set on the source. findRequiredView fails on any id the layout
   * lacks, and the quoted description only names the field and method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first argument of the shared view variable is reused for every lookup. Each view is cast
    // and stored before its listener is attached, so the field is set even if the listener step
    // changes.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on a header area does
    // not run OnMyClick twice.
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
    view = finder.findRequiredView(source, R.id.ll_logistic_display, "field 'llLogistic' and method 'OnMyClick'");
    target.llLogistic = finder.castView(view, R.id.ll_logistic_display, "field 'llLogistic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    // From here to the action buttons, the views are bound as fields only. They get no click
    // listener, and the activity only sets their text, colour or visibility.
    view = finder.findRequiredView(source, R.id.ll_pay_status, "field 'llPayStatus'");
    target.llPayStatus = finder.castView(view, R.id.ll_pay_status, "field 'llPayStatus'");
    view = finder.findRequiredView(source, R.id.ll_favorable_money, "field 'llFavorableMoney'");
    target.llFavorableMoney = finder.castView(view, R.id.ll_favorable_money, "field 'llFavorableMoney'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
    view = finder.findRequiredView(source, R.id.ll_favorable_money_line, "field 'favorableMoneyLine'");
    // favorableMoneyLine is declared as a plain View, so the found view is stored directly and
    // castView is skipped.
    target.favorableMoneyLine = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.img_yunfei, "field 'imgYunFei'");
    target.imgYunFei = finder.castView(view, R.id.img_yunfei, "field 'imgYunFei'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_orderid, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_orderid, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_pay_money, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tv_pay_money, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_moble, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_moble, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_userIdNum, "field 'tvUserIdNum'");
    target.tvUserIdNum = finder.castView(view, R.id.tv_userIdNum, "field 'tvUserIdNum'");
    view = finder.findRequiredView(source, R.id.tv_shipping_name, "field 'tvShipName'");
    target.tvShipName = finder.castView(view, R.id.tv_shipping_name, "field 'tvShipName'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalprice'");
    target.tvTotalprice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalprice'");
    view = finder.findRequiredView(source, R.id.tv_should_price, "field 'tvShouldPrice'");
    target.tvShouldPrice = finder.castView(view, R.id.tv_should_price, "field 'tvShouldPrice'");
    view = finder.findRequiredView(source, R.id.tv_yunfei_price, "field 'tvYunFeiPrice'");
    target.tvYunFeiPrice = finder.castView(view, R.id.tv_yunfei_price, "field 'tvYunFeiPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay_style, "field 'tvPayStyle'");
    target.tvPayStyle = finder.castView(view, R.id.tv_pay_style, "field 'tvPayStyle'");
    view = finder.findRequiredView(source, R.id.tv_logistic_context, "field 'tvLogisticContext'");
    target.tvLogisticContext = finder.castView(view, R.id.tv_logistic_context, "field 'tvLogisticContext'");
    view = finder.findRequiredView(source, R.id.tv_logistic_time, "field 'tvLogisticTime'");
    target.tvLogisticTime = finder.castView(view, R.id.tv_logistic_time, "field 'tvLogisticTime'");
    view = finder.findRequiredView(source, R.id.tv_tax_price, "field 'tvTaxPrice'");
    target.tvTaxPrice = finder.castView(view, R.id.tv_tax_price, "field 'tvTaxPrice'");
    view = finder.findRequiredView(source, R.id.tv_tariff, "field 'tvTariff'");
    target.tvTariff = finder.castView(view, R.id.tv_tariff, "field 'tvTariff'");
    // yunfeiDeleteLine and taxDeleteLine are plain Views as well. The activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.yunfei_delete_line, "field 'yunfeiDeleteLine'");
    target.yunfeiDeleteLine = view;
    view = finder.findRequiredView(source, R.id.tv_goods_weight_yang, "field 'tvGoodsWeightRMB'");
    target.tvGoodsWeightRMB = finder.castView(view, R.id.tv_goods_weight_yang, "field 'tvGoodsWeightRMB'");
    view = finder.findRequiredView(source, R.id.tv_goods_weight, "field 'tvGoodsWeight'");
    target.tvGoodsWeight = finder.castView(view, R.id.tv_goods_weight, "field 'tvGoodsWeight'");
    view = finder.findRequiredView(source, R.id.tv_tax_rmb, "field 'tvTaxRMB'");
    target.tvTaxRMB = finder.castView(view, R.id.tv_tax_rmb, "field 'tvTaxRMB'");
    view = finder.findRequiredView(source, R.id.tax_delete_line, "field 'taxDeleteLine'");
    target.taxDeleteLine = view;
    view = finder.findRequiredView(source, R.id.tv_favorable_money, "field 'tvFavorableMoney'");
    target.tvFavorableMoney = finder.castView(view, R.id.tv_favorable_money, "field 'tvFavorableMoney'");
    // The three action buttons all forward to the same OnMyClick. The activity later relabels them
    // by order type, and its switch keys on the view id, not on the label.
    view = finder.findRequiredView(source, R.id.order_item_btn_pay, "field 'btnRightOne' and method 'OnMyClick'");
    target.btnRightOne = finder.castView(view, R.id.order_item_btn_pay, "field 'btnRightOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_item_btn_cancel, "field 'btnRightTwo' and method 'OnMyClick'");
    target.btnRightTwo = finder.castView(view, R.id.order_item_btn_cancel, "field 'btnRightTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.order_item_btn_after_sale, "field 'btnRightThree' and method 'OnMyClick'");
    target.btnRightThree = finder.castView(view, R.id.order_item_btn_after_sale, "field 'btnRightThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnMyClick(v);
      }
    });
    // viewLineBackground is the last lookup. Any view added to the layout and to the activity
    // needs a matching lookup here and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.view_line_background, "field 'viewLineBackground'");
    target.viewLineBackground = view;
  }

  /**
   * Clears every field set in bind, in the same order. A field bound in bind but missing here
   * would keep its reference to the old view after unbinding.
   */
  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.llLogistic = null;
    target.llPayStatus = null;
    target.llFavorableMoney = null;
    target.llBtn = null;
    target.favorableMoneyLine = null;
    target.title = null;
    target.imgRight = null;
    target.imgYunFei = null;
    target.tvStatus = null;
    target.tvOrderId = null;
    target.tvPayMoney = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvUserIdNum = null;
    target.tvShipName = null;
    target.tvTotalprice = null;
    target.tvShouldPrice = null;
    target.tvYunFeiPrice = null;
    target.tvPayStyle = null;
    target.tvLogisticContext = null;
    target.tvLogisticTime = null;
    target.tvTaxPrice = null;
    target.tvTariff = null;
    target.yunfeiDeleteLine = null;
    target.tvGoodsWeightRMB = null;
    target.tvGoodsWeight = null;
    target.tvTaxRMB = null;
    target.taxDeleteLine = null;
    target.tvFavorableMoney = null;
    target.btnRightOne = null;
    target.btnRightTwo = null;
    target.btnRightThree = null;
    target.viewLineBackground = null;
  }
}
