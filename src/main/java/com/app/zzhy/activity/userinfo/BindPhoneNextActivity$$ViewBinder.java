/*
 * Wires BindPhoneNextActivity's views and clicks through ButterKnife. bind looks up each view by
 * id in source and casts it into the matching activity field. For the back area, the code link and
 * the next button it also attaches a debouncing listener that forwards to OnMyClick. unbind nulls
 * the same twenty fields. bind must run after the layout is set, because findRequiredView throws
 * when an id is missing; the quoted description in each call only feeds that error message.
 */
package com.app.zzhy.activity.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

/**
 * The type bound T lets one binder serve BindPhoneNextActivity and any subclass, and the fields it
 * sets must stay non-private.
 */
public class BindPhoneNextActivity$$ViewBinder<T extends BindPhoneNextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup, so each listener has to be attached right after its
   * own lookup and before the next one overwrites view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the re-enable task it posts, so a fast double tap reaches OnMyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llright'");
    target.llright = finder.castView(view, R.id.ll_right, "field 'llright'");
    view = finder.findRequiredView(source, R.id.ll_bind_phonenum, "field 'llBindPhoneNum'");
    target.llBindPhoneNum = finder.castView(view, R.id.ll_bind_phonenum, "field 'llBindPhoneNum'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
    target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
    target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tvThree'");
    target.tvThree = finder.castView(view, R.id.tv_three, "field 'tvThree'");
    // The code link shares OnMyClick with the back area and the next button; the method tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.tv_validate, "field 'tvValidate' and method 'OnMyClick'");
    target.tvValidate = finder.castView(view, R.id.tv_validate, "field 'tvValidate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toast, "field 'tvToast'");
    target.tvToast = finder.castView(view, R.id.tv_toast, "field 'tvToast'");
    view = finder.findRequiredView(source, R.id.tv_bind_phone_number, "field 'tvBindPhoneNumber'");
    target.tvBindPhoneNumber = finder.castView(view, R.id.tv_bind_phone_number, "field 'tvBindPhoneNumber'");
    view = finder.findRequiredView(source, R.id.img_select_one, "field 'imgSelectOne'");
    target.imgSelectOne = finder.castView(view, R.id.img_select_one, "field 'imgSelectOne'");
    view = finder.findRequiredView(source, R.id.img_select_two, "field 'imgSelectTwo'");
    target.imgSelectTwo = finder.castView(view, R.id.img_select_two, "field 'imgSelectTwo'");
    view = finder.findRequiredView(source, R.id.img_select_three, "field 'imgSelectThree'");
    target.imgSelectThree = finder.castView(view, R.id.img_select_three, "field 'imgSelectThree'");
    view = finder.findRequiredView(source, R.id.img_no_select_one, "field 'imgNoSelectOne'");
    target.imgNoSelectOne = finder.castView(view, R.id.img_no_select_one, "field 'imgNoSelectOne'");
    view = finder.findRequiredView(source, R.id.img_no_select_two, "field 'imgNoSelectTwo'");
    target.imgNoSelectTwo = finder.castView(view, R.id.img_no_select_two, "field 'imgNoSelectTwo'");
    view = finder.findRequiredView(source, R.id.img_no_select_three, "field 'imgNoSelectThree'");
    target.imgNoSelectThree = finder.castView(view, R.id.img_no_select_three, "field 'imgNoSelectThree'");
    view = finder.findRequiredView(source, R.id.ed_binded_phonenum, "field 'edBindedPhoneNum'");
    target.edBindedPhoneNum = finder.castView(view, R.id.ed_binded_phonenum, "field 'edBindedPhoneNum'");
    // The id reset_validate_num fills the field edValidateNum, so the layout id and the field name
    // differ, and a rename must update both the binder and the activity.
    view = finder.findRequiredView(source, R.id.reset_validate_num, "field 'edValidateNum'");
    target.edValidateNum = finder.castView(view, R.id.reset_validate_num, "field 'edValidateNum'");
    // Clicks on the next button also go through OnMyClick, which reads the inputs and then sends
    // the bind request.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'OnMyClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnMyClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and still hold
   * target.
   */
  @Override public void unbind(T target) {
    target.llleft = null;
    target.llright = null;
    target.llBindPhoneNum = null;
    target.title = null;
    target.imgRight = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvValidate = null;
    target.tvToast = null;
    target.tvBindPhoneNumber = null;
    target.imgSelectOne = null;
    target.imgSelectTwo = null;
    target.imgSelectThree = null;
    target.imgNoSelectOne = null;
    target.imgNoSelectTwo = null;
    target.imgNoSelectThree = null;
    target.edBindedPhoneNum = null;
    target.edValidateNum = null;
    target.btnNext = null;
  }
}
