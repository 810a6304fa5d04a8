/*
 * Exercises the login screen's three ways in: phone sign-up with a captcha dialog, SMS code and
 * three-level region; password login; and WeChat sign-in through WXLoginActivity, using the union
 * id that WXApi is given for the test. The helpers chain together. signinForm finds the sign-up
 * form once its province spinner has loaded. requestCode answers the captcha dialog with the code
 * the server stored under "captcha". register reads the SMS code from "sms:<mobile>:register",
 * fills the region, submits and returns the server's record of the new user. weChatOptions carries
 * an unbound identity up to the screen that offers binding or registering. The @After hook clears
 * the union id so no test inherits a WeChat identity.
 */
package com.app.zzhy.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.shop.activity.main.MainActivity;
import com.app.util.HttpUtils;
import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.address.AddressTest;
import com.app.zzhy.fragment.LoginFm;
import com.app.zzhy.wxapi.WXLoginActivity;
import com.tencent.mm.opensdk.WXApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, login and WeChat sign-in from the login screen. */
public class UserLoginTest extends ShopTestSupport {

    @After
    public void noWeChatIdentity() {
        WXApi.setUnionidForTest(null);
    }

    @Test
    public void registerWithCaptchaSmsCodeAndRegionOpensTheMyTab() throws Exception {
        View form = signinForm(Robolectric.buildActivity(UserLogin.class).setup().get());
        JSONObject user = register(form, "13912345678", "abc123");
        // The server record holds the md5 of the typed password, never the plain text.
        assertEquals(HttpUtils.md5("abc123"), user.getString("password"));
        // "500" is the area code the server stores for the region that register picks.
        assertEquals("500", user.getString("area_code"));
        assertEquals(user.getString("user_id"), PrefsUtils.getString(RuntimeEnvironment.getApplication(), "user_id"));
        assertTrue(LoginFm.loginDone);
    }

    @Test
    public void registerRefusesBadFormWrongCaptchaTakenPhoneAndWrongCode() {
        View form = signinForm(Robolectric.buildActivity(UserLogin.class).setup().get());
        EditText phone = (EditText) form.findViewById(R.id.signin_number);
        EditText password = (EditText) form.findViewById(R.id.signin_password);
        TextView getCode = (TextView) form.findViewById(R.id.tv_validate);
        // With every field empty, the phone number is the field that gets the error.
        tap(form.findViewById(R.id.btn_signin));
        assertEquals("手机号不能为空！", phone.getError().toString());

        phone.setText("13912345678");
        ((EditText) form.findViewById(R.id.signin_validate_num)).setText("654321");
        password.setText("12345");
        tap(form.findViewById(R.id.btn_signin));
        assertEquals("请输入密码在6-14位之间！", password.getError().toString());

        // "0000x" cannot match the captcha, so the code request is refused and the button must
        // return to its label and be clickable.
        requestCode(form, "13912345678", "0000x");
        waitUntil(() -> "图形验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // 13800000000 already has an account, so the captcha is read from the server and passes,
        // and the refusal comes from the taken number.
        requestCode(form, "13800000000", null);
        waitUntil(() -> "该手机号已注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The planted code makes the "654321" typed earlier wrong. The key must still be present
        // afterwards, so a failed attempt does not use up the code.
        server.shop.global.put("sms:13912345678:register", "123456");
        phone.setText("13912345678");
        password.setText("abc123");
        tap(form.findViewById(R.id.btn_signin));
        waitUntil(() -> "短信验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.shop.global.containsKey("sms:13912345678:register"));
    }

    @Test
    public void loginKeepsTheUserAndAWrongPasswordIsRefused() {
        final UserLogin screen = Robolectric.buildActivity(UserLogin.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_username)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.login_password)).setText("654321");
        tap(screen.findViewById(R.id.btn_login));
        waitUntil(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        // An empty user_id shows that a refused login stores nothing.
        assertEquals("", PrefsUtils.getString(screen, "user_id"));

        ((EditText) screen.findViewById(R.id.login_password)).setText("123456");
        tap(screen.findViewById(R.id.btn_login));
        waitUntil(() -> screen.isFinishing());
        assertEquals("1", PrefsUtils.getString(screen, "user_id"));
        assertEquals("13800000000", PrefsUtils.getString(screen, "user_name"));
        assertTrue(LoginFm.loginDone);
        // only the md5 that was sent is kept, and the login screen logs in with it again
        assertEquals(HttpUtils.md5("123456"), PrefsUtils.getString(screen, "password"));
        // Clearing loginDone makes the assertion below depend only on the second screen logging
        // itself in with the saved name and hash.
        LoginFm.loginDone = false;
        final UserLogin again = Robolectric.buildActivity(UserLogin.class).setup().get();
        waitUntil(() -> again.isFinishing());
        assertTrue(LoginFm.loginDone);
    }

    @Test
    public void unreadableLoginReplyIsShown() {
        // The login handler is replaced with a reply that is not JSON. The screen must report a
        // data error and stay open.
        server.api("user", "login", req -> "not json");
        UserLogin screen = Robolectric.buildActivity(UserLogin.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_username)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.login_password)).setText("123456");
        tap(screen.findViewById(R.id.btn_login));
        waitUntil(() -> "数据异常".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void boundWeChatIdentityLogsInAndClosesTheLoginScreen() throws Exception {
        // Binding this union id to user 1 on the server makes the WeChat sign-in resolve to that
        // account.
        server.shop.user("1").put("unionid", "wx-union-0001");
        WXApi.setUnionidForTest("wx-union-0001");
        UserLogin screen = Robolectric.buildActivity(UserLogin.class).setup().get();
        tap(screen.findViewById(R.id.btn_wxLogin));
        // WXLoginActivity is started for a result. The test launches it itself and then hands its
        // RESULT_OK back to the login screen by hand, which must then close.
        Intent wx = shadowOf(screen).getNextStartedActivityForResult().intent;
        final WXLoginActivity wxScreen = launch(wx);
        waitUntil(() -> wxScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wxScreen).getResultCode());
        shadowOf(screen).receiveResult(wx, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals("1", PrefsUtils.getString(screen, "user_id"));

        // With no usable union id, the WeChat screen must finish at once as cancelled.
        WXApi.setUnionidForTest("");
        UserLogin again = Robolectric.buildActivity(UserLogin.class).setup().get();
        tap(again.findViewById(R.id.btn_wxLogin));
        WXLoginActivity cancelled = launch(shadowOf(again).getNextStartedActivityForResult().intent);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void unboundWeChatIdentityBindsAnExistingAccount() throws Exception {
        // "wx-union-0002" is bound to no account, so the sign-in stops at the options screen; its
        // login button leads to binding an existing account.
        AccountBindWxOptionActivity options = weChatOptions("wx-union-0002");
        tap(options.findViewById(R.id.btn_login));
        AccountBindWxActivity bind = launch(shadowOf(options).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.login_username)).setText("13800000000");
        ((EditText) bind.findViewById(R.id.login_password)).setText("654321");
        tap(bind.findViewById(R.id.btn_login));
        // A wrong password is refused before anything is bound.
        waitUntil(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        ((EditText) bind.findViewById(R.id.login_password)).setText("123456");
        tap(bind.findViewById(R.id.btn_login));
        // After a successful bind a dialog appears, and its positive button opens the main screen
        // on the "my" tab.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertMyTab(shadowOf(bind).getNextStartedActivity());
        // The union id now sits on user 1's server record, and the login is kept with the md5 of
        // the password, as with a normal login.
        assertEquals("wx-union-0002", server.shop.user("1").getString("unionid"));
        assertEquals("1", PrefsUtils.getString(bind, "user_id"));
        assertEquals(HttpUtils.md5("123456"), PrefsUtils.getString(bind, "password"));
    }

    @Test
    public void unboundWeChatIdentityRegistersANewAccount() throws Exception {
        // Nothing binds "wx-union-0001" in this test, so the sign-in reaches the options screen.
        // The new account must carry the union id and the WeChat nickname.
        AccountBindWxOptionActivity options = weChatOptions("wx-union-0001");
        tap(options.findViewById(R.id.btn_no_register));
        WxUserLogin wxRegister = launch(shadowOf(options).getNextStartedActivity());
        JSONObject user = register(signinForm(wxRegister), "13912345678", "abc123");
        assertEquals("wx-union-0001", user.getString("unionid"));
        assertEquals("微信用户小王", user.getString("nickname"));
    }

    /** WeChat sign-in of an unbound identity, up to the binding options it opens. */
    private AccountBindWxOptionActivity weChatOptions(String unionId) {
        WXApi.setUnionidForTest(unionId);
        UserLogin screen = Robolectric.buildActivity(UserLogin.class).setup().get();
        tap(screen.findViewById(R.id.btn_wxLogin));
        WXLoginActivity wxScreen = launch(shadowOf(screen).getNextStartedActivityForResult().intent);
        // Intents naming WXLoginActivity are skipped, and waitForStarted is asked again, until
        // some other screen has been started.
        Intent options = waitForStarted(wxScreen);
        while (options.getComponent().getClassName().equals(WXLoginActivity.class.getName())) {
            options = waitForStarted(wxScreen); // the WeChat screen itself, started for a result
        }
        // The union id must be passed on to the options screen as the "unionid" extra.
        assertEquals(unionId, options.getStringExtra("unionid"));
        return launch(options);
    }

    /** The sign-up form, on the login screen's second tab or alone, once its provinces are loaded. */
    private static View signinForm(Activity host) {
        // On UserLogin the form lies behind the radio_signin tab. A host without that tab shows
        // the form directly.
        View tab = host.findViewById(R.id.radio_signin);
        if (tab != null) {
            tap(tab);
        }
        waitUntil(() -> host.findViewById(R.id.signin_number) != null);
        final View form = host.findViewById(R.id.signin_number).getRootView();
        // A count above one is taken as the provinces having arrived. Picking a province before
        // that would find nothing.
        waitUntil(() -> ((Spinner) form.findViewById(R.id.province_spinner)).getCount() > 1);
        return form;
    }

    /** Taps "get code", reads the captcha image's code from the server (unless one is given) and confirms it. */
    private void requestCode(View form, String mobile, String captcha) {
        ((EditText) form.findViewById(R.id.signin_number)).setText(mobile);
        // Removing the old value ensures that the captcha read below belongs to this dialog's
        // picture, not to an earlier one.
        server.shop.global.remove("captcha");
        tap(form.findViewById(R.id.tv_validate));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the picture may be fetched twice (a new captcha each time): the one shown counts
        ImageView picture = (ImageView) dialog.findViewById(R.id.graphical_img);
        // Once the picture is set, the server has stored the captcha it shows, so the key can be
        // read.
        waitUntil(() -> picture.getDrawable() != null);
        ((EditText) dialog.findViewById(R.id.graphical_text))
                .setText(captcha != null ? captcha : server.shop.global.get("captcha").toString());
        // In this dialog the negative button is the one that submits the captcha.
        tap(dialog.findViewById(R.id.negativeButton));
    }

    /** Fills and sends the whole sign-up form (region 北京市/北京市/朝阳区); returns the new user. */
    private JSONObject register(View form, String mobile, String password) throws Exception {
        requestCode(form, mobile, null);
        final String key = "sms:" + mobile + ":register";
        waitUntil(() -> server.shop.global.containsKey(key));
        ((EditText) form.findViewById(R.id.signin_validate_num)).setText(server.shop.global.get(key).toString());
        ((EditText) form.findViewById(R.id.signin_password)).setText(password);
        AddressTest.pick((Spinner) form.findViewById(R.id.province_spinner), "北京市");
        AddressTest.pick((Spinner) form.findViewById(R.id.city_spinner), "北京市");
        AddressTest.pick((Spinner) form.findViewById(R.id.county_spinner), "朝阳区");
        tap(form.findViewById(R.id.btn_signin));
        // A saved user_id marks that the server accepted the registration.
        waitUntil(() -> !PrefsUtils.getString(RuntimeEnvironment.getApplication(), "user_id").isEmpty());
        // A plain sign-up goes straight to the main screen. A WeChat sign-up first shows a "绑定成功"
        // dialog whose positive button continues, and this wait accepts either outcome.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            assertEquals("绑定成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        }
        assertMyTab(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The returned record is looked up on the server by the id the app saved.
        return server.shop.user(PrefsUtils.getString(RuntimeEnvironment.getApplication(), "user_id"));
    }

    private static void assertMyTab(Intent started) {
        // After login or sign-up the main screen must be opened with "fragmentId" 4.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("fragmentId", 0));
    }
}
