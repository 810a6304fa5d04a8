/*
 * Checks the profile screen, opened the way the app does from the My tab of MainActivity once that
 * tab has loaded the demo user. Each field is changed through its own path, a popup for gender, a
 * date picker dialog for the birthday, an edit screen for nickname and email and a two-step SMS
 * check for the phone, then compared on the server and on screen. Pausing and resuming the profile
 * afterwards shows the saved values come back. Some tests swap a server reply for a failure to see
 * the screen keep its old label.
 */
package com.app.zzhy.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.shop.activity.main.MainActivity;
import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.userinfo.BindPhoneActivity;
import com.app.zzhy.activity.userinfo.BindPhoneNextActivity;
import com.app.zzhy.activity.userinfo.UserEmailActivity;
import com.app.zzhy.activity.userinfo.UserNickName;
import com.app.zzhy.fragment.LoginFm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shop.stub.ShopServer;

/** The profile: gender, birthday, nickname, email and the phone, each saved on the server and shown. */
public class MyUserDataActivityTest extends ShopTestSupport {

    @Test
    public void genderBirthdayNicknameAndEmailAreSavedAndShown() throws Exception {
        // An empty sex shows 未知; the server then stores "1" for 男 and "2" for 女.
        server.shop.user("1").put("sex", "");
        ActivityController<MyUserDataActivity> profile = profile();
        final MyUserDataActivity screen = profile.get();
        final TextView gender = (TextView) screen.findViewById(R.id.tv_gender);
        assertEquals("未知", gender.getText().toString());
        chooseGender(screen, R.id.btn_man);
        waitUntil(() -> "男".equals(gender.getText().toString()));
        assertEquals("1", server.shop.user("1").getString("sex"));
        chooseGender(screen, R.id.btn_woman);
        waitUntil(() -> "女".equals(gender.getText().toString()));
        assertEquals("2", server.shop.user("1").getString("sex"));

        tap(screen.findViewById(R.id.relative_birthday));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2000, 4, 6);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> "2000-05-06".equals(server.shop.user("1").getString("birthday")));

        edit(screen, R.id.relative_nick_name, UserNickName.class, R.id.tv_nick_name, "新昵称");
        waitUntil(() -> "新昵称".equals(server.shop.user("1").getString("nickname")));
        // The value abc is refused with a toast before the well-formed address is saved.
        edit(screen, R.id.relative_email, UserEmailActivity.class, R.id.tv_email, "abc");
        waitUntil(() -> "邮箱格式不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        edit(screen, R.id.relative_email, UserEmailActivity.class, R.id.tv_email, "new@shop.example");
        waitUntil(() -> "new@shop.example".equals(server.shop.user("1").getString("email")));

        // Pausing and resuming makes the screen refill its labels, which must show the saved
        // values.
        profile.pause().resume();
        assertEquals("新昵称", ((TextView) screen.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("new@shop.example", ((TextView) screen.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("女", gender.getText().toString());
        assertEquals("2000-05-06", ((TextView) screen.findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    public void changeThePhoneAfterCheckingTheBoundOne() throws Exception {
        ActivityController<MyUserDataActivity> profile = profile();
        MyUserDataActivity screen = profile.get();
        final TextView phone = (TextView) screen.findViewById(R.id.tv_bind_phonenum);
        // A bound phone is shown after the 已绑定 prefix.
        assertEquals("(已绑定)13800000000", phone.getText().toString());
        tap(screen.findViewById(R.id.relative_bind_phonenum));
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), check.getComponent().getClassName());
        BindPhoneActivity first = launch(check);
        assertEquals("13800000000", ((EditText) first.findViewById(R.id.ed_binded_phonenum)).getText().toString());
        // The code for checking the bound number is issued under an empty type and the one for the
        // new number under "profile", so each lookup reads its own key.
        String code = smsCode(first, "13800000000", "");
        ((EditText) first.findViewById(R.id.reset_validate_num)).setText(code);
        tap(first.findViewById(R.id.btn_next));
        // The next step starts only after the first one's code is accepted, so its intent is
        // waited for.
        BindPhoneNextActivity next = launch(waitForStarted(first));

        ((EditText) next.findViewById(R.id.ed_binded_phonenum)).setText("13911112222");
        code = smsCode(next, "13911112222", "profile");
        ((EditText) next.findViewById(R.id.reset_validate_num)).setText("000000");
        tap(next.findViewById(R.id.btn_next));
        waitUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) next.findViewById(R.id.reset_validate_num)).setText(code);
        tap(next.findViewById(R.id.btn_next));
        final TextView done = (TextView) next.findViewById(R.id.tv_toast);
        // Success shows on the screen's own tv_toast view, not as a Toast.
        waitUntil(() -> done.isShown());
        assertEquals("恭喜，13911112222绑定成功！", done.getText().toString());
        assertEquals("13911112222", server.shop.user("1").getString("mobile"));

        profile.pause().resume();
        assertEquals("(已绑定)13911112222", phone.getText().toString());
    }

    @Test
    public void withoutABirthdayTheProfileOpensAndARefusedGenderKeepsItsLabel() throws Exception {
        server.shop.user("1").put("sex", "");
        ActivityController<MyUserDataActivity> profile = profile();
        MyUserDataActivity screen = profile.get();
        // The stored birthday is emptied while paused, so the resume reads an empty value; the
        // profile must still show and leave the label empty.
        profile.pause();
        PrefsUtils.putString(screen, "birthday", "");
        profile.resume();
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_birthday)).getText().toString());
        // The server now refuses profile updates, so the chosen gender must not replace the old
        // label.
        server.api("user", "updateUserInfo", req -> ShopServer.fail("修改失败"));
        chooseGender(screen, R.id.btn_man);
        waitUntil(() -> "修改失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("未知", ((TextView) screen.findViewById(R.id.tv_gender)).getText().toString());
    }

    @Test
    public void aRefusedCodeRequestLetsTheUserAskAgain() {
        loggedInAs("1", "13800000000");
        server.api("user", "getMobileCode", req -> ShopServer.fail("发送过于频繁"));
        Activity check = launch(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("mobile", "13800000000"));
        Activity bind = launch(new Intent(RuntimeEnvironment.getApplication(), BindPhoneNextActivity.class));
        ((EditText) bind.findViewById(R.id.ed_binded_phonenum)).setText("13911112222");
        // Both phone screens use the same code link id and must behave alike on a refused request.
        for (Activity screen : new Activity[] {check, bind}) {
            // Clears the last toast so the wait sees this screen's toast, not the one from the
            // previous pass.
            ShadowToast.reset();
            tap(screen.findViewById(R.id.tv_validate));
            waitUntil(() -> "发送过于频繁".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            TextView link = (TextView) screen.findViewById(R.id.tv_validate);
            // The link keeps its text and stays clickable, so no countdown began and the user can
            // ask again.
            assertEquals("获取验证码", link.getText().toString());
            assertTrue(link.isClickable());
        }
    }

    @Test
    public void withoutAPhoneTheRowOffersToBindOne() throws Exception {
        // With no phone the row offers binding and skips the check of a bound number.
        server.shop.user("1").put("mobile", "");
        MyUserDataActivity screen = profile().get();
        assertEquals("立即绑定", ((TextView) screen.findViewById(R.id.tv_bind_phonenum)).getText().toString());
        tap(screen.findViewById(R.id.relative_bind_phonenum));
        assertEquals(BindPhoneNextActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The profile opened from the My tab of the demo user, once the tab has loaded the user's data. */
    private static ActivityController<MyUserDataActivity> profile() {
        loggedInAs("1", "13800000000");
        LoginFm.loginDone = true;
        // fragmentId 4 opens the My tab; once its login_successs view shows, the user's data is
        // loaded and tapping it starts the profile, whose intent builds the screen returned.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragmentId", 4);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        waitUntil(() -> main.findViewById(R.id.login_successs).isShown());
        tap(main.findViewById(R.id.login_successs));
        return Robolectric.buildActivity(MyUserDataActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static void chooseGender(MyUserDataActivity screen, int button) {
        tap(screen.findViewById(R.id.relative_gender));
        // The gender choices are in a PopupWindow, taken as the latest one the application showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(button));
    }

    /** Opens an edit screen from a profile row, types the value and taps 完成; waits until it closes. */
    private static void edit(Activity profile, int row, Class<?> screen, int field, String value) {
        tap(profile.findViewById(row));
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        final Activity editor = launch(intent);
        ((EditText) editor.findViewById(field)).setText(value);
        tap(editor.findViewById(R.id.tv_right));
        waitUntil(() -> editor.isFinishing());
    }

    /** Taps the screen's "get code" and returns the SMS code the server issued. */
    private String smsCode(Activity screen, String mobile, String type) {
        // The server records each issued code in its global map under sms:, the mobile and the
        // type, e.g. sms:13911112222:profile; the wait ends once that key exists.
        final String key = "sms:" + mobile + ":" + type;
        tap(screen.findViewById(R.id.tv_validate));
        waitUntil(() -> server.shop.global.containsKey(key));
        return server.shop.global.get(key).toString();
    }
}
