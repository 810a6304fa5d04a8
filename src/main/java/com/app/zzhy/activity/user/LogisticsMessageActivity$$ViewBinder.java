/*
 * Connects the logistics screen's views to the fields of a LogisticsMessageActivity and
 * disconnects them again. bind finds each required view by id in source, casts it to the field's
 * type and stores it on target, and gives ll_left a click listener that forwards to OnMyClick.
 * unbind sets the same eight fields back to null.
 */
package com.app.zzhy.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class LogisticsMessageActivity$$ViewBinder<T extends com.app.zzhy.activity.user.LogisticsMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local so one lookup serves both the field and the click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    // The debouncing listener drops rapid repeat clicks, so one tap calls OnMyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
    target.tvLogisticsStatus = finder.castView(finder.findRequiredView(source, R.id.tv_logistics_status, "field 'tvLogisticsStatus'"), R.id.tv_logistics_status, "field 'tvLogisticsStatus'");
    target.tvLogisticsCompany = finder.castView(finder.findRequiredView(source, R.id.tv_logistics_company, "field 'tvLogisticsCompany'"), R.id.tv_logistics_company, "field 'tvLogisticsCompany'");
    target.tvInvoiceNum = finder.castView(finder.findRequiredView(source, R.id.tv_invoice_num, "field 'tvInvoiceNum'"), R.id.tv_invoice_num, "field 'tvInvoiceNum'");
    // The field imgStatus is bound to the id imageView1, so the field name and the id differ here.
    target.imgStatus = finder.castView(finder.findRequiredView(source, R.id.imageView1, "field 'imgStatus'"), R.id.imageView1, "field 'imgStatus'");
  }

  /**
   * Only the fields are cleared; the listener set on ll_left stays on that view.
   */
  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.title = null;
    target.imgRight = null;
    target.tvLogisticsStatus = null;
    target.tvLogisticsCompany = null;
    target.tvInvoiceNum = null;
    target.imgStatus = null;
  }
}
