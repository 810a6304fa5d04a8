/*
 * Connects MyUserDataActivity to its layout. bind looks up each view the activity uses by resource
 * id in the given source, casts it to the field's type and stores it in the target's field; unbind
 * clears those same fields. The nine row and back views that the activity lists in its click
 * annotation also get a listener that forwards taps to the target's OnMyClick, which then switches
 * on the tapped view's id. bind must run after the activity's layout is set, because every lookup
 * is required to succeed.
 */
package com.app.zzhy.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.zzhy.R;

/**
 * The type parameter lets the binder serve MyUserDataActivity or any subclass of it, writing to
 * the package-visible fields that class declares.
 */
public class MyUserDataActivity$$ViewBinder<T extends MyUserDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and source decide where the views are searched, so the same steps work whatever
   * container ButterKnife passes in. target is final because the click listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each value is used by the cast right after it and, for
    // clickable rows, by the listener as well.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout,
    // and castView fails the same way when the view found is not of the field's type. A renamed id
    // or a changed widget type therefore shows up as a bind failure naming the field.
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.img_right, "field 'imgright'");
    target.imgright = (ImageView) finder.castView(view, R.id.img_right, "field 'imgright'");
    view = (View) finder.findRequiredView(source, R.id.infor_id_img, "field 'imgRightArrow'");
    target.imgRightArrow = (ImageView) finder.castView(view, R.id.infor_id_img, "field 'imgRightArrow'");
    // Views bound to both a field and OnMyClick carry both names in the description, so a missing
    // view reports both uses.
    view = (View) finder.findRequiredView(source, R.id.ll_left, "field 'llleft' and method 'OnMyClick'");
    target.llleft = (LinearLayout) finder.castView(view, R.id.ll_left, "field 'llleft'");
    // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still being
    // handled, so a quick double tap does not start two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Every listener passes the tapped view itself, which lets the single OnMyClick tell the
        // rows apart by getId.
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_nick_name, "field 'relativeNickName' and method 'OnMyClick'");
    target.relativeNickName = (RelativeLayout) finder.castView(view, R.id.relative_nick_name, "field 'relativeNickName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_alter_password, "field 'relativeAlterPassword' and method 'OnMyClick'");
    target.relativeAlterPassword = (RelativeLayout) finder.castView(view, R.id.relative_alter_password, "field 'relativeAlterPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_email, "field 'relativeEmail' and method 'OnMyClick'");
    target.relativeEmail = (RelativeLayout) finder.castView(view, R.id.relative_email, "field 'relativeEmail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_bind_phonenum, "field 'relativeBindPhoneNum' and method 'OnMyClick'");
    target.relativeBindPhoneNum = (RelativeLayout) finder.castView(view, R.id.relative_bind_phonenum, "field 'relativeBindPhoneNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_gender, "field 'relativeGender' and method 'OnMyClick'");
    target.relativeGender = (RelativeLayout) finder.castView(view, R.id.relative_gender, "field 'relativeGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_birthday, "field 'relativeBirthday' and method 'OnMyClick'");
    target.relativeBirthday = (RelativeLayout) finder.castView(view, R.id.relative_birthday, "field 'relativeBirthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_member_state, "field 'relativeMemberState' and method 'OnMyClick'");
    target.relativeMemberState = (RelativeLayout) finder.castView(view, R.id.relative_member_state, "field 'relativeMemberState'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.relative_credits_exchange, "field 'relativeCreditsExchange' and method 'OnMyClick'");
    target.relativeCreditsExchange = (RelativeLayout) finder.castView(view, R.id.relative_credits_exchange, "field 'relativeCreditsExchange'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.OnMyClick(v);
        }
      });
    // From here on the views are only read or written by the activity, so they get fields but no
    // listeners.
    view = (View) finder.findRequiredView(source, R.id.tv_bind_phonenum, "field 'tvBindPhone'");
    target.tvBindPhone = (TextView) finder.castView(view, R.id.tv_bind_phonenum, "field 'tvBindPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = (TextView) finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = (View) finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = (TextView) finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = (View) finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = (TextView) finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = (View) finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = (TextView) finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_level, "field 'tvUserLevel'");
    target.tvUserLevel = (TextView) finder.castView(view, R.id.tv_user_level, "field 'tvUserLevel'");
    view = (View) finder.findRequiredView(source, R.id.tv_next_level, "field 'tvNextLevel'");
    target.tvNextLevel = (TextView) finder.castView(view, R.id.tv_next_level, "field 'tvNextLevel'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_level_v1, "field 'tvUserLevelV1'");
    target.tvUserLevelV1 = (TextView) finder.castView(view, R.id.tv_user_level_v1, "field 'tvUserLevelV1'");
    view = (View) finder.findRequiredView(source, R.id.tv_consume_amount, "field 'tvConsumeAmount'");
    target.tvConsumeAmount = (TextView) finder.castView(view, R.id.tv_consume_amount, "field 'tvConsumeAmount'");
    view = (View) finder.findRequiredView(source, R.id.tv_upgrade_amount, "field 'tvUpgradeAmount'");
    target.tvUpgradeAmount = (TextView) finder.castView(view, R.id.tv_upgrade_amount, "field 'tvUpgradeAmount'");
    // The layout id progressBar1 differs from the field name progressBar; the description names
    // the field.
    view = (View) finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar1, "field 'progressBar'");
  }

  /**
   * Sets every field bound above back to null so the target no longer holds its views; the
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.imgright = null;
    target.imgRightArrow = null;
    target.llleft = null;
    target.relativeNickName = null;
    target.relativeAlterPassword = null;
    target.relativeEmail = null;
    target.relativeBindPhoneNum = null;
    target.relativeGender = null;
    target.relativeBirthday = null;
    target.relativeMemberState = null;
    target.relativeCreditsExchange = null;
    target.tvBindPhone = null;
    target.tvBirthday = null;
    target.tvNickName = null;
    target.tvGender = null;
    target.tvEmail = null;
    target.tvUserLevel = null;
    target.tvNextLevel = null;
    target.tvUserLevelV1 = null;
    target.tvConsumeAmount = null;
    target.tvUpgradeAmount = null;
    target.progressBar = null;
  }
}
