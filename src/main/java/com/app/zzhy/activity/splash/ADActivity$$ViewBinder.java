/*
 * Binds the skip button of an ADActivity-typed target. bind looks up the required view, stores it
 * in the target's skip field, and sends its clicks through a debouncing listener to OnMyClick.
 * unbind clears the field again.
 */
package com.app.zzhy.activity.splash;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class ADActivity$$ViewBinder<T extends ADActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'OnMyClick'");
        target.skip = finder.castView(view, R.id.skip, "field 'skip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnMyClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.skip = null;
    }
}
