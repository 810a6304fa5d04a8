/*
 * Looks up the seven views of a logistics row by id and stores them in
 * LogisticsAdapter.ViewHolder; unbind clears those fields to null. Each lookup throws when its id
 * is missing from the row, and the error message names the field.
 */
package com.app.zzhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class LogisticsAdapter$ViewHolder$$ViewBinder<T extends LogisticsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_logistic_tracking_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_logistic_tracking_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_logistic_tracking_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_logistic_tracking_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.mgView_logistic_tracking_status, "field 'imgStatus'");
    target.imgStatus = finder.castView(view, R.id.mgView_logistic_tracking_status, "field 'imgStatus'");
    // The three line fields are declared as plain View, so the found view is assigned without
    // castView, and a view of any type with these ids is accepted.
    view = finder.findRequiredView(source, R.id.View_logistic_tracking_line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.View_logistic_tracking_line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.tv_logistic_tracking_line, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.ll_logistic_tracking_line, "field 'llLine'");
    target.llLine = finder.castView(view, R.id.ll_logistic_tracking_line, "field 'llLine'");
  }

  @Override public void unbind(T target) {
    target.tvAddress = null;
    target.tvTime = null;
    target.imgStatus = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.llLine = null;
  }
}
