/*
 * Finds the WebView with id wv_exchange and stores it in ExchangeActivity's wvExchange; unbind
 * drops that reference.
 */
package com.app.zzhy.activity.user;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class ExchangeActivity$$ViewBinder<T extends ExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.wvExchange = finder.castView(finder.findRequiredView(source, R.id.wv_exchange, "field 'wvExchange'"), R.id.wv_exchange, "field 'wvExchange'");
  }

  @Override public void unbind(T target) {
    target.wvExchange = null;
  }
}
