/*
 * Runs the settings screen against the server's version data and the device state: it reads the
 * version tip, opens the update screen, clears the cache directory, toggles push and logs out.
 * Each check looks at what a tap leaves behind, such as shown text, a counter, a file, a stored
 * preference or the next started activity.
 */
package com.app.zzhy.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.userinfo.UpDataActivity;
import com.app.zzhy.fragment.LoginFm;
import com.baidu.android.pushservice.PushManager;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.bugly.beta.Beta;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings: version check, update screen, cache, push and logout. */
public class MySetActivityTest extends ShopTestSupport {

    @Test
    public void versionCheckShowsItsResultAndTheUpdateScreenAsksBugly() throws Exception {
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        final TextView tip = (TextView) settings.findViewById(R.id.tv_is_new_versionCode);
        // The tip is filled only once the server has replied, hence the wait before reading it.
        waitUntil(() -> tip.getText().length() > 0);
        assertEquals("当前已是最新版本", tip.getText().toString());

        tap(settings.findViewById(R.id.ll_is_new_versionCode));
        UpDataActivity update = launch(shadowOf(settings).getNextStartedActivity());
        assertEquals("AndroidV1.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        int checks = Beta.getUpgradeCheckCount();
        // One press on the update button must ask Beta for exactly one upgrade check, counted
        // against the value before the press.
        tap(update.findViewById(R.id.btn_updata));
        assertEquals(checks + 1, Beta.getUpgradeCheckCount());

        ((JSONObject) server.shop.global.get("version")).put("version", "2").put("versionPro", "2.0");
        settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        final TextView newTip = (TextView) settings.findViewById(R.id.tv_is_new_versionCode);
        waitUntil(() -> newTip.getText().length() > 0);
        assertEquals("发现新版本 2.0", newTip.getText().toString());
    }

    @Test
    public void clearCacheAndSwitchPushOffAndOn() throws Exception {
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        // A file placed in the cache directory must be gone after clearing.
        File cached = new File(settings.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        tap(settings.findViewById(R.id.ll_clear_cache));
        assertFalse(cached.exists());
        assertEquals("应用缓存清除成功", ShadowToast.getTextOfLatestToast());

        View push = settings.findViewById(R.id.tb_open_push);
        // The first tap switches push off and stores isClosePush as 1; the second switches it back
        // on and stores 0.
        tap(push);
        assertFalse(PushManager.isWorking());
        assertEquals(1, PrefsUtils.getInt(settings, "isClosePush"));
        tap(push);
        assertTrue(PushManager.isWorking());
        assertEquals(0, PrefsUtils.getInt(settings, "isClosePush"));
    }

    @Test
    public void logoutClearsTheUserAndOpensTheLoginScreen() {
        loggedInAs("1", "13800000000");
        // Sets up the state the logout must undo: a stored password, the login flag and a chat
        // user.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "password", "123456");
        LoginFm.loginDone = true;
        Unicorn.setUserInfo(new YSFUserInfo());
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        tap(settings.findViewById(R.id.btn_safe_exit));
        // The stored user id and password must read back as empty strings, the chat user be gone,
        // the login screen start and settings finish.
        assertEquals("", PrefsUtils.getString(settings, "user_id"));
        assertEquals("", PrefsUtils.getString(settings, "password"));
        assertNull(Unicorn.getUserInfo());
        assertFalse(LoginFm.loginDone);
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserLogin.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
