/*
 * Binds the add-or-edit address screen's views into the activity's fields by resource id. It also
 * routes clicks on ll_left, tv_right and ll_right to the activity's MyonClick. bind looks up each
 * view in source, casts it to the field's type and stores it on the target. unbind only nulls
 * those fields again.
 */
package com.app.zzhy.activity.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

/**
 * Typed on the concrete activity so each field can be written directly, which is why the target
 * fields are package-visible rather than private.
 */
public class AddOrModifiAddresActivity$$ViewBinder<T extends com.app.zzhy.activity.address.AddOrModifiAddresActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field and method when the layout
		// lacks the id, so a renamed id shows up at bind time instead of as a null later.
		view = finder.findRequiredView(source, R.id.ll_left,
				"field 'llLeft' and method 'MyonClick'");
		// castView checks the view against the field's declared type, so a layout change from
		// LinearLayout to another class fails here with the field name in the message.
		target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
		// The debouncing listener drops further clicks until the main thread re-enables it, so a
		// quick double tap on the back area does not call MyonClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.MyonClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_right,
				"field 'tvRight' and method 'MyonClick'");
		target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
		// tv_right is the save action, so debouncing keeps one tap from starting two saves.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.MyonClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
		target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
		view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
		target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
		view = finder.findRequiredView(source, R.id.edt_top, "field 'edtTop'");
		target.edtTop = finder.castView(view, R.id.edt_top, "field 'edtTop'");
		// ll_right shares MyonClick with tv_right, and the activity treats both ids as save.
		view = finder.findRequiredView(source, R.id.ll_right,
				"field 'llRight' and method 'MyonClick'");
		target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.MyonClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title_header,
				"field 'titleHeader'");
		target.titleHeader = finder.castView(view, R.id.title_header,
				"field 'titleHeader'");
		view = finder.findRequiredView(source, R.id.mainLayout,
				"field 'mainLayout'");
		target.mainLayout = finder.castView(view, R.id.mainLayout,
				"field 'mainLayout'");
		view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
		target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
		view = finder.findRequiredView(source, R.id.edt_moble,
				"field 'edtMoble'");
		target.edtMoble = finder.castView(view, R.id.edt_moble,
				"field 'edtMoble'");
		view = finder.findRequiredView(source, R.id.edt_id_card,
				"field 'edtIdCard'");
		target.edtIdCard = finder.castView(view, R.id.edt_id_card,
				"field 'edtIdCard'");
		// The three spinners are only stored here; the activity later hands them together to its
		// address picker.
		view = finder.findRequiredView(source, R.id.province_spinner,
				"field 'provinceSpinner'");
		target.provinceSpinner = finder.castView(view, R.id.province_spinner,
				"field 'provinceSpinner'");
		view = finder.findRequiredView(source, R.id.city_spinner,
				"field 'citySpinner'");
		target.citySpinner = finder.castView(view, R.id.city_spinner,
				"field 'citySpinner'");
		view = finder.findRequiredView(source, R.id.county_spinner,
				"field 'countySpinner'");
		target.countySpinner = finder.castView(view, R.id.county_spinner,
				"field 'countySpinner'");
		view = finder.findRequiredView(source, R.id.edt_xxdz, "field 'edtXxdz'");
		target.edtXxdz = finder.castView(view, R.id.edt_xxdz, "field 'edtXxdz'");
	}

	/**
	 * Listeners set in bind stay attached to the views; only the activity's references are
	 * cleared.
	 */
	@Override
	public void unbind(T target) {
		target.llLeft = null;
		target.tvTitle = null;
		target.tvRight = null;
		target.imgRight = null;
		target.imgLeft = null;
		target.edtTop = null;
		target.llRight = null;
		target.titleHeader = null;
		target.mainLayout = null;
		target.edtName = null;
		target.edtMoble = null;
		target.edtIdCard = null;
		target.provinceSpinner = null;
		target.citySpinner = null;
		target.countySpinner = null;
		target.edtXxdz = null;
	}
}
