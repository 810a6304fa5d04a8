/*
 * Binds the back view of ResetPassword to its llLeft field and forwards its taps to OnMyClick
 * through a listener that ignores rapid repeats; unbind clears the field.
 */
package com.app.zzhy.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class ResetPassword$$ViewBinder<T extends ResetPassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'OnMyClick'");
    target.llLeft = (LinearLayout) finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
  }

  /**
   * Only the field is cleared here; the listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.llLeft = null;
  }
}
