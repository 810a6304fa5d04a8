/*
 * Binds the web page screen's back button, title bar views and WebView to the activity's fields,
 * and nulls them on unbind. Each view is required, so a layout missing any of the five ids makes
 * bind fail with an error naming the field.
 */
package com.app.zzhy.activity.goods;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class ExperienceActivity$$ViewBinder<T extends ExperienceActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Only the back button gets a click listener. The debouncing listener forwards to
		// OnMyClick and ignores a repeat click that arrives before the first is handled.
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
		target.webview = finder.castView(finder.findRequiredView(source, R.id.web, "field 'webview'"), R.id.web, "field 'webview'");
	}

	@Override
	public void unbind(T target) {
		target.llleft = null;
		target.llright = null;
		target.title = null;
		target.imgRight = null;
		// This only drops the binder-set reference; the activity stops and destroys the WebView
		// itself in onDestroy.
		target.webview = null;
	}
}
