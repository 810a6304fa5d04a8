/*
 * Looks up the required loading_img view of a SplashActivity-typed target and stores it in the
 * target's loading_img field; unbind sets that field back to null.
 */
package com.app.zzhy.activity.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.zzhy.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_img, "field 'loading_img'");
    target.loading_img = finder.castView(view, R.id.loading_img, "field 'loading_img'");
  }

  @Override public void unbind(T target) {
    target.loading_img = null;
  }
}
