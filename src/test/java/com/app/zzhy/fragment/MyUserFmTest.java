/*
 * Drives the My tab of MainActivity (fragmentId 4) through myTab, which builds and sets up a fresh
 * activity on each call. Later calls in a test therefore see the prefs, login state and server
 * handlers that earlier steps left. Logged-in tests set the user with loggedInAs plus
 * LoginFm.loginDone. The expected counts come from the stub's Orders.countsFor, and server.api
 * swaps single handlers for refusals or non-JSON replies. Each entry is checked by the class name
 * of the next started activity, and the order entries also by their is_check extra.
 */
package com.app.zzhy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.shop.activity.main.MainActivity;
import com.app.util.HttpUtils;
import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.address.AddressListActivity;
import com.app.zzhy.activity.goods.AfterSale;
import com.app.zzhy.activity.user.ExchangeActivity;
import com.app.zzhy.activity.user.MyCollectionGoodsActivity;
import com.app.zzhy.activity.user.MyCouponActivity;
import com.app.zzhy.activity.user.MyOrderActivity;
import com.app.zzhy.activity.user.MySetActivity;
import com.app.zzhy.activity.user.MyUserDataActivity;
import com.app.zzhy.activity.user.UserLogin;
import com.app.zzhy.activity.userinfo.AboutZhouZhouActivity;
import com.app.zzhy.activity.userinfo.WeiXinServerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.stub.Orders;
import shop.stub.ShopServer;

/** The My tab, logged out and logged in, and the auto-login it starts. */
public class MyUserFmTest extends ShopTestSupport {

    @Test
    public void loggedInShowsNameLevelPointsAndCountsAndEachEntryOpensItsScreen() throws Exception {
        loggedInAs("1", "13800000000");
        LoginFm.loginDone = true;
        ActivityController<MainActivity> controller = myTab();
        final MainActivity main = controller.get();
        final TextView name = (TextView) main.findViewById(R.id.tv_username);
        waitUntil(() -> name.isShown() && name.getText().length() > 0);
        // the profile and the counts load side by side and the counts redraw from saved prefs: the
        // next visit shows the profile the first one saved
        controller.pause().resume();
        final TextView level = (TextView) main.findViewById(R.id.tv_class);
        // The text is matched exactly, so the full-width colon and the four spaces are part of it.
        waitUntil(() -> level.getText().toString().equals("等级：铜牌会员    成长值：1500"));
        assertEquals("小明", name.getText().toString());
        // The expected counts are read from the stub's own data, so changing that data does not
        // break the test.
        JSONObject counts = Orders.countsFor(server.shop, "1");
        assertEquals("共 " + counts.getString("order_total_count") + " 单",
                ((TextView) main.findViewById(R.id.tv_my_order)).getText().toString());
        assertEquals("共 " + counts.getString("coupon_count") + " 张",
                ((TextView) main.findViewById(R.id.tv_my_coupon)).getText().toString());
        assertFalse(main.findViewById(R.id.btn_login_signin).isShown());

        // entries and screens are parallel arrays, so an entry must be added or moved in both.
        // Note that login_successs and ll_my_userdata both open MyUserDataActivity.
        int[] entries = {R.id.ll_right, R.id.ll_exchange, R.id.login_successs, R.id.ll_my_order,
                R.id.relative_stay_pay, R.id.relative_stay_shipments, R.id.relative_stay_take_goods,
                R.id.relative_stay_comment, R.id.relative_after_sale, R.id.ll_my_coupon, R.id.ll_my_collection,
                R.id.ll_my_address, R.id.ll_my_userdata, R.id.ll_weixin_server_phone, R.id.ll_about};
        Class<?>[] screens = {MySetActivity.class, ExchangeActivity.class, MyUserDataActivity.class,
                MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class,
                MyOrderActivity.class, AfterSale.class, MyCouponActivity.class, MyCollectionGoodsActivity.class,
                AddressListActivity.class, MyUserDataActivity.class, WeiXinServerActivity.class,
                AboutZhouZhouActivity.class};
        String[] orderTabs = {"all_order", "stay_pay", "stay_shipments", "stay_take_goods", "stay_comment"};
        for (int i = 0; i < entries.length; i++) {
            tap(main.findViewById(entries[i]));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Indices 3 to 7 are the order entries, and orderTabs[i - 3] gives their tab. For
            // example, i = 4 (relative_stay_pay) expects "stay_pay".
            if (i >= 3 && i <= 7) {
                assertEquals(orderTabs[i - 3], started.getStringExtra("is_check"));
            }
        }
    }

    @Test
    public void loggedOutOffersLoginAndTheAccountEntriesAskForIt() {
        // No login is set here, so the tab shows the login button, hides the logged-in block and
        // sends the four account entries to UserLogin.
        MainActivity main = myTab().get();
        assertTrue(main.findViewById(R.id.btn_login_signin).isShown());
        assertFalse(main.findViewById(R.id.login_successs).isShown());
        for (int id : new int[] {R.id.btn_login_signin, R.id.ll_my_order, R.id.ll_my_coupon, R.id.ll_my_userdata}) {
            tap(main.findViewById(id));
            assertEquals(UserLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void autoLoginWithTheSavedNameAndPassword() {
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "username", "13800000000");
        // The password is saved as the md5 of the plain text. With "123456", the stub server
        // accepts the login and loginDone turns true.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "password", HttpUtils.md5("123456"));
        loggedInAs("1", "13800000000");
        myTab();
        waitUntil(() -> LoginFm.loginDone);

        // Cleared so that the failing attempts below can be seen not to set it again.
        LoginFm.loginDone = false;
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "password", HttpUtils.md5("654321"));
        myTab();
        waitUntil(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(LoginFm.loginDone);

        // a reply that is not JSON closes the wait and tells the user
        server.api("user", "login", req -> "not json");
        // The saved password is still the wrong one, but the login reply is now "not json"
        // whatever is sent.
        myTab();
        waitUntil(() -> "请检查网络连接！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LoginFm.loginDone);
    }

    @Test
    public void refusedOrUnreadableCountsCloseTheDialogAndSaySo() {
        loggedInAs("1", "13800000000");
        LoginFm.loginDone = true;
        // getUserInfoCount now answers with a refusal, and its message is expected as the toast.
        server.api("user", "getUserInfoCount", req -> ShopServer.fail("请先登录"));
        ActivityController<MainActivity> controller = myTab();
        waitUntil(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.api("user", "getUserInfoCount", req -> "not json");
        // Resuming the same activity asks for the counts again, and this time gets the non-JSON
        // reply.
        controller.pause().resume();
        waitUntil(() -> "数据异常".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static ActivityController<MainActivity> myTab() {
        // A fresh MainActivity on every call: prefs, login state and server handlers set earlier
        // in the test carry over, but no view state does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragmentId", 4);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }
}
