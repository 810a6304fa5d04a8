/*
 * Binds the after-sale screen's views to the activity's fields once its layout is inflated, and
 * clears them again on unbind. Each lookup is required, so a layout missing any of the five ids
 * makes bind fail with an error naming the field.
 */
package com.app.zzhy.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class AfterSale$$ViewBinder<T extends AfterSale> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Only the back button gets a click listener. The debouncing listener drops a second click
		// that arrives before the first has been handled and forwards the rest to OnMyClick.
		view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
		target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnMyClick(p0);
			}
		});
		target.llright = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llright'"), R.id.ll_right, "field 'llright'");
		target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
		target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
		target.llOrderNull = finder.castView(finder.findRequiredView(source, R.id.ll_order_null, "field 'llOrderNull'"), R.id.ll_order_null, "field 'llOrderNull'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the activity's references to the views, so they can be
		// collected with the old layout.
		target.llleft = null;
		target.llright = null;
		target.title = null;
		target.imgRight = null;
		target.llOrderNull = null;
	}
}
