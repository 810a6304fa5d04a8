/*
 * Binds the four views of UserLogin's layout into its package-private fields and routes clicks on
 * img_left to OnMyClick. unbind clears the fields so the activity no longer holds the views.
 */
package com.app.zzhy.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

public class UserLogin$$ViewBinder<T extends UserLogin> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout. The string names the field
        // in that error.
        view = finder.findRequiredView(source, R.id.group, "field 'group'");
        target.group = finder.castView(view, R.id.group, "field 'group'");
        view = finder.findRequiredView(source, R.id.radio_login, "field 'RadioLogin'");
        target.RadioLogin = finder.castView(view, R.id.radio_login, "field 'RadioLogin'");
        view = finder.findRequiredView(source, R.id.radio_signin, "field 'RadioSignin'");
        target.RadioSignin = finder.castView(view, R.id.radio_signin, "field 'RadioSignin'");
        // The same view fills the imgLeft field and also receives the click listener.
        view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'OnMyClick'");
        target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
        // The debouncing listener ignores rapid repeat taps, so finish() is not triggered several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnMyClick(clicked);
            }
        });
    }

    @Override public void unbind(T target) {
        target.group = null;
        target.RadioLogin = null;
        target.RadioSignin = null;
        target.imgLeft = null;
    }
}
