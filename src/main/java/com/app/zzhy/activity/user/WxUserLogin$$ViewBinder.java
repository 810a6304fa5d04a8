/*
 * Binds title, ll_left and ll_right of WxUserLogin into its fields and sends ll_left clicks to
 * myOnClick. unbind nulls the fields.
 */
package com.app.zzhy.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class WxUserLogin$$ViewBinder<T extends WxUserLogin> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The same view fills the ll_left field and carries the debounced click listener.
        view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left' and method 'myOnClick'");
        target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myOnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
        target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.ll_left = null;
        target.ll_right = null;
    }
}
