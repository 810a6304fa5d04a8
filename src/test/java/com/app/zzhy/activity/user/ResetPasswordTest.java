/*
 * Drives the password-reset screen through Robolectric against the test server from
 * ShopTestSupport. Instead of a real message, it reads the SMS code the server stored in its
 * global map under "sms:<mobile>:forget_pwd". The first test resets the password of 13800000000
 * and proves it by logging in with the new one. The second checks that a refused code request
 * gives the "get code" button back, and that a short password or a wrong code leaves the screen
 * open.
 */
package com.app.zzhy.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.fragment.LoginFm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reset password by SMS code, then log in with the new one. */
public class ResetPasswordTest extends ShopTestSupport {

    @Test
    public void resetBySmsCodeThenTheNewPasswordLogsIn() {
        final ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
        ((EditText) reset.findViewById(R.id.reset_username)).setText("13800000000");
        tap(reset.findViewById(R.id.tv_validate));
        // The server stores the code only after the tap's request completes, so the test polls for
        // the key. Reading it earlier would give null and fail on toString.
        waitUntil(() -> server.shop.global.containsKey("sms:13800000000:forget_pwd"));
        ((EditText) reset.findViewById(R.id.reset_validate_num))
                .setText(server.shop.global.get("sms:13800000000:forget_pwd").toString());
        ((EditText) reset.findViewById(R.id.reset_new_password)).setText("newpass1");
        tap(reset.findViewById(R.id.btn_commit));
        // The screen finishing is the sign that the reset was accepted, so the toast is checked
        // only after that.
        waitUntil(() -> reset.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // loginDone is static and outlives the reset screen, so it is cleared before the login
        // screen is built.
        LoginFm.loginDone = false;
        final UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password)).setText("newpass1");
        tap(login.findViewById(R.id.btn_login));
        waitUntil(() -> login.isFinishing());
        // User id "1" is the account the server holds for 13800000000, so this proves the new
        // password logged that account in.
        assertEquals("1", PrefsUtils.getString(login, "user_id"));
    }

    @Test
    public void refusedCodeRequestFreesItsButtonAndWrongCodeOrShortPasswordAreRefused() {
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class).setup().get();
        EditText mobile = (EditText) reset.findViewById(R.id.reset_username);
        final TextView getCode = (TextView) reset.findViewById(R.id.tv_validate);
        mobile.setText("13900000000");
        tap(getCode);
        // The label going back to "获取验证码" marks the end of the refused request, because
        // 13900000000 has no account. The button must then be clickable again.
        waitUntil(() -> "获取验证码".equals(getCode.getText().toString()));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isClickable());

        mobile.setText("13800000000");
        ((EditText) reset.findViewById(R.id.reset_validate_num)).setText("000000");
        EditText password = (EditText) reset.findViewById(R.id.reset_new_password);
        password.setText("12345");
        tap(reset.findViewById(R.id.btn_commit));
        // Five characters is below the 6–14 range, so the form sets this error on the field itself
        // without any server reply.
        assertEquals("请输入密码在6-14位之间！", password.getError().toString());

        // A known code is planted, so the "000000" typed above is certainly wrong. The refused
        // reply must keep the screen open.
        server.shop.global.put("sms:13800000000:forget_pwd", "123456");
        password.setText("newpass1");
        tap(reset.findViewById(R.id.btn_commit));
        waitUntil(() -> "短信验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(reset.isFinishing());
    }
}
