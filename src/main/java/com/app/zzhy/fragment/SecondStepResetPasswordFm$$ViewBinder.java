/*
 * Connects the reset-password fragment to its layout by casting the required views into its five
 * fields. It attaches debouncing click listeners that forward to MyOnClick for the code request
 * text, the password visibility icon and the commit button. Views that are both a field and
 * clickable are looked up once and used for both purposes. unbind nulls all five fields but leaves
 * the listeners on the views.
 */
package com.app.zzhy.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class SecondStepResetPasswordFm$$ViewBinder<T extends com.app.zzhy.fragment.SecondStepResetPasswordFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The phone and code inputs are plain fields with no click handling, so each needs only a
    // cast.
    target.resetUsername = finder.castView(finder.findRequiredView(source, R.id.reset_username, "field 'resetUsername'"), R.id.reset_username, "field 'resetUsername'");
    view = finder.findRequiredView(source, R.id.tv_validate, "field 'validate' and method 'MyOnClick'");
    target.validate = finder.castView(view, R.id.tv_validate, "field 'validate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    target.resetValidateNum = finder.castView(finder.findRequiredView(source, R.id.reset_validate_num, "field 'resetValidateNum'"), R.id.reset_validate_num, "field 'resetValidateNum'");
    target.resetNewPassword = finder.castView(finder.findRequiredView(source, R.id.reset_new_password, "field 'resetNewPassword'"), R.id.reset_new_password, "field 'resetNewPassword'");
    view = finder.findRequiredView(source, R.id.img_display_password, "field 'imgDisplayPassword' and method 'MyOnClick'");
    target.imgDisplayPassword = finder.castView(view, R.id.img_display_password, "field 'imgDisplayPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The commit button has no field, so it is looked up only to get the listener, and the view
    // variable is reused.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'MyOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  /**
   * Clearing the fields after unbind means any later access to these views through the fragment
   * will hit null.
   */
  @Override public void unbind(T target) {
    target.resetUsername = null;
    target.validate = null;
    target.resetValidateNum = null;
    target.resetNewPassword = null;
    target.imgDisplayPassword = null;
  }
}
