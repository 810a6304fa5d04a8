/*
 * Binds the address list screen's header views and pull-to-refresh list into the activity's
 * fields. It routes taps on ll_left and tv_add_address to MyOnClick. unbind nulls the stored
 * fields.
 */
package com.app.zzhy.activity.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class AddressListActivity$$ViewBinder<T extends com.app.zzhy.activity.address.AddressListActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The header's edt_top view is stored as edSearch here, the same id the edit screen stores
		// as edtTop.
		view = finder.findRequiredView(source, R.id.edt_top, "field 'edSearch'");
		target.edSearch = finder.castView(view, R.id.edt_top, "field 'edSearch'");
		view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
		target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
		view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
		target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
		view = finder.findRequiredView(source, R.id.ll_left,
				"field 'llLeft' and method 'MyOnClick'");
		target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
		// The debouncing listener drops further clicks until the main thread re-enables it, so a
		// double tap closes the screen only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.MyOnClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
		target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
		view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
		target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
		view = finder.findRequiredView(source, R.id.pull_to_refresh_listview,
				"field 'pullToRefreshListView'");
		target.pullToRefreshListView = finder.castView(view,
				R.id.pull_to_refresh_listview, "field 'pullToRefreshListView'");
		// tv_add_address has no field; it is looked up only to attach the click listener, so a
		// missing id still fails binding.
		view = finder.findRequiredView(source, R.id.tv_add_address,
				"method 'MyOnClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.MyOnClick(p0);
			}
		});
	}

	/**
	 * Only field references are cleared; the listeners on ll_left and tv_add_address remain on
	 * their views.
	 */
	@Override
	public void unbind(T target) {
		target.edSearch = null;
		target.tvTitle = null;
		target.llRight = null;
		target.tvRight = null;
		target.llLeft = null;
		target.imgLeft = null;
		target.imgRight = null;
		target.pullToRefreshListView = null;
	}
}
