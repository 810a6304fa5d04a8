/*
 * Fills the about screen's activity fields with views from its layout, and sends taps on the left
 * header area to the activity's OnMyClick handler; unbind clears the same five fields.
 */
package com.app.zzhy.activity.userinfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class AboutZhouZhouActivity$$ViewBinder<T extends AboutZhouZhouActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, quoting this description, if the id is missing from the layout,
		// so every listed view must exist.
		view = finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
		target.llleft = finder.castView(view, R.id.ll_left, "field 'llleft'");
		// The debouncing listener ignores a second tap that lands before the first has been
		// handled, so a quick double tap finishes the activity once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.OnMyClick(clicked);
			}
		});
		target.llright = finder.castView(finder.findRequiredView(source,
				R.id.ll_right, "field 'llright'"), R.id.ll_right,
				"field 'llright'");
		target.title = finder.castView(
				finder.findRequiredView(source, R.id.title, "field 'title'"),
				R.id.title, "field 'title'");
		target.imgRight = finder.castView(finder.findRequiredView(source,
				R.id.img_right, "field 'imgRight'"), R.id.img_right,
				"field 'imgRight'");
		target.webview = finder.castView(
				finder.findRequiredView(source, R.id.web, "field 'webview'"),
				R.id.web, "field 'webview'");
	}

	@Override
	public void unbind(T target) {
		// After unbind, any use of these fields throws NullPointerException.
		target.llleft = null;
		target.llright = null;
		target.title = null;
		target.imgRight = null;
		target.webview = null;
	}
}
