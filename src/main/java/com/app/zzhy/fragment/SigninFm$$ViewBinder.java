/*
 * Connects SigninFm's annotated fields to views in its inflated layout and sends clicks on three
 * of them to SigninFm.OnMyClick. bind looks up each id with findRequiredView, which throws if the
 * view is absent, casts it into the target field, and attaches a DebouncingOnClickListener
 * wherever a click method is declared. unbind clears the same nine fields.
 */
package com.app.zzhy.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class SigninFm$$ViewBinder<T extends SigninFm> implements ButterKnife.ViewBinder<T> {

  /**
   * The quoted strings name the field and method, for the error raised when a view is missing or
   * has the wrong type. source is the root view that SigninFm passes to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signin_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.signin_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.signin_validate_num, "field 'validateNum'");
    target.validateNum = finder.castView(view, R.id.signin_validate_num, "field 'validateNum'");
    view = finder.findRequiredView(source, R.id.signin_password, "field 'password'");
    target.password = finder.castView(view, R.id.signin_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.btn_signin, "field 'btnSignin' and method 'OnMyClick'");
    target.btnSignin = finder.castView(view, R.id.btn_signin, "field 'btnSignin'");
    // DebouncingOnClickListener ignores a further click that arrives before the current one's
    // frame has passed, so a fast double tap does not run OnMyClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.OnMyClick(clickedView);
      }
    });
    // The three spinners get no listener here; SigninFm fills them through AddressPicker.
    view = finder.findRequiredView(source, R.id.province_spinner, "field 'spnProvince'");
    target.spnProvince = finder.castView(view, R.id.province_spinner, "field 'spnProvince'");
    view = finder.findRequiredView(source, R.id.city_spinner, "field 'spnCity'");
    target.spnCity = finder.castView(view, R.id.city_spinner, "field 'spnCity'");
    view = finder.findRequiredView(source, R.id.county_spinner, "field 'spnCounty'");
    target.spnCounty = finder.castView(view, R.id.county_spinner, "field 'spnCounty'");
    view = finder.findRequiredView(source, R.id.tv_validate, "field 'validate' and method 'OnMyClick'");
    target.validate = finder.castView(view, R.id.tv_validate, "field 'validate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.OnMyClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_display_password, "field 'imgDisplayPassword' and method 'OnMyClick'");
    target.imgDisplayPassword = finder.castView(view, R.id.img_display_password, "field 'imgDisplayPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.OnMyClick(clickedView);
      }
    });
  }

  /**
   * Nulls exactly the nine fields that bind set. The click listeners stay attached to the views
   * themselves and go away with the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.phoneNumber = null;
    target.validateNum = null;
    target.password = null;
    target.btnSignin = null;
    target.spnProvince = null;
    target.spnCity = null;
    target.spnCounty = null;
    target.validate = null;
    target.imgDisplayPassword = null;
  }
}
