/*
 * Fills the phone-binding screen's eighteen activity fields with views from its layout. It
 * attaches debouncing click listeners to the back area, the request-code link and the next button.
 * All three go to the single OnMyClick handler, which tells them apart by view id. unbind nulls
 * every field that bind set.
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

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A view that needs both a field and a listener is looked up once into view, so the same
		// instance receives both.
		view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
			target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
			// Debouncing drops a second tap that arrives before the first is handled, which keeps
			// a double tap from firing the handler twice.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override 
				public void doClick(View clicked) {
					target.OnMyClick(clicked);
				}
			});
		// Views without a click binding are found and cast in one expression. castView names the
		// field if the view's type does not match the field's type.
		target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
		target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
		target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
		target.tvOne = finder.castView(finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'"), R.id.tv_one, "field 'tvOne'");
		target.tvTwo = finder.castView(finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'"), R.id.tv_two, "field 'tvTwo'");
		target.tvThree = finder.castView(finder.findRequiredView(source, R.id.tv_three, "field 'tvThree'"), R.id.tv_three, "field 'tvThree'");
		// Second of the three clickable views. Taps on the request-code link also go to OnMyClick.
		view = finder.findRequiredView(source, R.id.tv_validate, "field 'tvValidate' and method 'OnMyClick'");
			target.tvValidate = finder.castView(view, R.id.tv_validate, "field 'tvValidate'");
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override 
				public void doClick(View clicked) {
					target.OnMyClick(clicked);
				}
			});
		target.tvBindPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.tv_bind_phone_number, "field 'tvBindPhoneNumber'"), R.id.tv_bind_phone_number, "field 'tvBindPhoneNumber'");
		target.imgSelectOne = finder.castView(finder.findRequiredView(source, R.id.img_select_one, "field 'imgSelectOne'"), R.id.img_select_one, "field 'imgSelectOne'");
		target.imgSelectTwo = finder.castView(finder.findRequiredView(source, R.id.img_select_two, "field 'imgSelectTwo'"), R.id.img_select_two, "field 'imgSelectTwo'");
		target.imgSelectThree = finder.castView(finder.findRequiredView(source, R.id.img_select_three, "field 'imgSelectThree'"), R.id.img_select_three, "field 'imgSelectThree'");
		target.imgNoSelectOne = finder.castView(finder.findRequiredView(source, R.id.img_no_select_one, "field 'imgNoSelectOne'"), R.id.img_no_select_one, "field 'imgNoSelectOne'");
		target.imgNoSelectTwo = finder.castView(finder.findRequiredView(source, R.id.img_no_select_two, "field 'imgNoSelectTwo'"), R.id.img_no_select_two, "field 'imgNoSelectTwo'");
		target.imgNoSelectThree = finder.castView(finder.findRequiredView(source, R.id.img_no_select_three, "field 'imgNoSelectThree'"), R.id.img_no_select_three, "field 'imgNoSelectThree'");
		target.edBindedPhoneNum = finder.castView(finder.findRequiredView(source, R.id.ed_binded_phonenum, "field 'edBindedPhoneNum'"), R.id.ed_binded_phonenum, "field 'edBindedPhoneNum'");
		// Field and id names differ here: edValidateNum receives the view whose id is
		// reset_validate_num.
		target.edValidateNum = finder.castView(finder.findRequiredView(source, R.id.reset_validate_num, "field 'edValidateNum'"), R.id.reset_validate_num, "field 'edValidateNum'");
		// Third clickable view. The next button shares the handler and is told apart by its id.
		view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'OnMyClick'");
			target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override 
				public void doClick(View clicked) {
					target.OnMyClick(clicked);
				}
			});
	}
 
	@Override 
	public void unbind(T target) {
		// Clears all eighteen fields. After this, view access through the activity throws
		// NullPointerException.
		target.llleft = null;
		target.llright = null;
		target.title = null;
		target.imgRight = null;
		target.tvOne = null;
		target.tvTwo = null;
		target.tvThree = null;
		target.tvValidate = null;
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
