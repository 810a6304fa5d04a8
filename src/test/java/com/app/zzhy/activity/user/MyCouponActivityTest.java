/*
 * Exercises the coupon screen, whose ViewPager holds one page per tab: unused, used and expired. A
 * tab's list comes from the server when its radio button is clicked, and redeeming a code goes
 * through an input dialog whose positive button sends it. The tests check what each page shows,
 * how the dialog treats empty input, and that replies arriving close together stay on the page
 * that asked for them.
 */
package com.app.zzhy.activity.user;

import static com.app.zzhy.activity.user.MyOrdersTest.click;
import static com.app.zzhy.activity.user.MyOrdersTest.confirm;
import static com.app.zzhy.activity.user.MyOrdersTest.waitForToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.view.InputDialog;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shop.stub.ShopServer;

/** My coupons: the three tabs and redeeming a code. */
@Config(qualifiers = "w360dp-h2000dp")
public class MyCouponActivityTest extends ShopTestSupport {

    /**
     * Works on whichever dialog was shown last, so the button click must open the input dialog
     * before its field is typed into.
     */
    private static void redeem(MyCouponActivity screen, String code) {
        click(screen.findViewById(R.id.btn_change_coupon));
        ((InputDialog) ShadowDialog.getLatestDialog()).inputField.setText(code);
        confirm();
    }

    @Test
    public void threeTabsShowTheUnusedUsedAndExpiredCoupons() {
        loggedInAs("1", "13800000000");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        final View root = coupons.getWindow().getDecorView();
        waitUntil(() -> visibleText(root).contains("无门槛"));
        assertTrue(visibleText(root).contains("满 0 元\n"));
        assertTrue(visibleText(root).contains("有效期：2024-01-01—2099-12-31"));
        click(coupons.findViewById(R.id.rbt_used));
        waitUntil(() -> visibleText(root).contains("没有已使用的优惠券"));
        click(coupons.findViewById(R.id.rbt_out_date));
        waitUntil(() -> visibleText(root).contains("满199可用"));
        assertTrue(visibleText(root).contains("有效期：2020-01-01—2020-12-31"));
    }

    @Test
    public void aRedeemedCodeFillsTheEmptyTabAndWrongOrUsedCodesAreRefused() throws Exception {
        loggedInAs("1", "13800000000");
        // An empty coupon list on the server makes the unused tab show its empty text.
        server.shop.user("1").put("coupons", new JSONArray());
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        final View root = coupons.getWindow().getDecorView();
        waitUntil(() -> visibleText(root).contains("没有未使用的优惠券"));

        // With an empty code the dialog stays open and its field carries an error.
        redeem(coupons, "");
        assertNotNull(((InputDialog) ShadowDialog.getLatestDialog()).inputField.getError());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        redeem(coupons, "shop10a");
        waitForToast("兑换成功");
        waitUntil(() -> visibleText(root).contains("全场通用"));
        assertTrue(visibleText(root).contains("满 99 元"));
        assertFalse(visibleText(root).contains("没有未使用的优惠券"));

        // The upper-case form of the code just redeemed is refused as already redeemed, so the two
        // spellings count as one code.
        redeem(coupons, "SHOP10A");
        waitForToast("该优惠券码已被兑换");
        redeem(coupons, "NOPE");
        waitForToast("优惠券码不存在");
        redeem(coupons, "OLD20A");
        waitForToast("该优惠券已过期");
    }

    @Test
    public void twoTabsLoadedAtOnceShowTheirOwnCouponsAndAnEmptyReplyEmptiesTheTab() {
        loggedInAs("1", "13800000000");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        final View root = coupons.getWindow().getDecorView();
        waitUntil(() -> visibleText(root).contains("无门槛"));
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.my_coupon_pager);
        // Page 0 is the unused tab and page 2 the expired one, in the order of the radio buttons.
        final View unused = ((MyCouponActivity.CouponPagerAdapter) pager.getAdapter()).views.get(0);
        final View expired = ((MyCouponActivity.CouponPagerAdapter) pager.getAdapter()).views.get(2);
        // Plain performClick, unlike click, does not run the main looper's queued work, so both
        // tabs' loads are started back to back and each reply must land on its own page.
        coupons.findViewById(R.id.rbt_out_date).performClick();
        coupons.findViewById(R.id.rbt_no_used).performClick();
        waitUntil(() -> visibleText(expired).contains("满199可用") && visibleText(unused).contains("无门槛"));
        assertFalse(visibleText(unused).contains("满199可用"));
        assertFalse(visibleText(expired).contains("无门槛"));

        // From here the server answers every coupon query with a zero count and an empty list, so
        // the expired page, filled before, must be emptied.
        server.api("user", "getAllCoupons", req -> ShopServer.ok("count", "0", "list", new JSONArray()));
        click(coupons.findViewById(R.id.rbt_out_date));
        waitUntil(() -> visibleText(expired).contains("没有已过期的优惠券"));
        assertFalse(visibleText(expired).contains("满199可用"));
    }
}
