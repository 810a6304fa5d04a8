/*
 * Drives the checkout screen against the test shop server. Each test logs user 1 in and puts goods
 * in the cart through the shop's own add-to-cart call. It then launches SettleAccountsActivity
 * with a bundle of goods ids and a delivery style, and waits on shown text before asserting.
 * Coupons are redeemed through the coupon popup, and ordering runs through the settle button to
 * the pay screen. The server's orders, cart lines and addresses are read or changed directly, and
 * single API replies can be swapped to force unreadable answers.
 */
package com.app.zzhy.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.address.AddOrModifiAddresActivity;
import com.app.zzhy.activity.address.AddressTest;
import com.app.zzhy.activity.pay.PayActivity;
import com.app.zzhy.model.Coupon;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.stub.Carts;
import shop.stub.Orders;

/** Checkout: address, summary, coupons and the order. */
public class SettleAccountsTest extends ShopTestSupport {

    /**
     * Builds the launch intent the screen expects: a Bundle under the "values" extra. Its goodsId
     * is a comma-separated list of ids, such as "1,2" below, and its psStyle is passed through as
     * given. Only the listed ids are settled; other cart lines stay in the cart.
     */
    private static SettleAccountsActivity settle(String goodsId, String psStyle) {
        Bundle values = new Bundle();
        values.putString("goodsId", goodsId);
        values.putString("psStyle", psStyle);
        return launch(new Intent(RuntimeEnvironment.getApplication(), SettleAccountsActivity.class).putExtra("values", values));
    }

    /**
     * Reads a TextView's text from the activity's own window through the cart test's helper, so
     * popup windows are not searched.
     */
    private static String shown(Activity a, int id) {
        return ShopCartTest.shown(a.getWindow().getDecorView(), id);
    }

    /** Opens the coupon popup and redeems a code there; returns the popup. */
    private static View redeem(Activity settle, String code) {
        // The coupon popup opens asynchronously, so the app shadow's latest popup is polled before
        // its content view can be read.
        settle.findViewById(R.id.ll_coupon).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Switches the popup to redeem-by-code mode before the code field and button are used.
        // This returns right after the click, so the caller must wait for the popup's list to
        // refresh.
        popup.findViewById(R.id.rbt_change).performClick();
        ((EditText) popup.findViewById(R.id.ed_change_code)).setText(code);
        popup.findViewById(R.id.btn_change).performClick();
        return popup;
    }

    /**
     * Goods 1 and 2 are settled while goods 8 stays in the cart. After the redeemed 10 coupon is
     * picked in place of the 5 one, the payable is 466 − 30 + 55.45 − 10 = 481.45.
     */
    @Test
    public void checkoutShowsAddressAndAmountRedeemsACouponAndOrdersToThePayScreen() throws Exception {
        loggedInAs("1", "13800000000");
        AddressTest.addAddress("张三");
        ShopCartTest.addToCart("1", 1);
        ShopCartTest.addToCart("2", 1);
        ShopCartTest.addToCart("8", 1);
        final SettleAccountsActivity settle = settle("1,2", "1");
        // The wait covers both the total and the consignee, so neither assertion below races the
        // load.
        waitUntil(() -> "466.00".equals(shown(settle, R.id.tv_total_price)) && "张三".equals(shown(settle, R.id.tv_name)));
        assertEquals("北京市北京市朝阳区建国路1号", shown(settle, R.id.tv_address));
        // 466 − 满减30 + 税55.45（超过50元才收）+ 运费0（满99包邮）− 已选的5元券
        assertEquals("55.45", shown(settle, R.id.tv_tariff));
        assertEquals("486.45", shown(settle, R.id.tv_pay_accounts));

        View popup = redeem(settle, "SHOP10A");
        final ListView coupons = (ListView) popup.findViewById(R.id.mylistview);
        // The list holds two coupons once the redeem reply is in, and item 0 is the newly redeemed
        // one with face value 10.
        waitUntil(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 2);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", ((Coupon) coupons.getAdapter().getItem(0)).getFaceValue());
        // Picking row 0 swaps the applied coupon and lowers the payable by 5, from 486.45 to
        // 481.45.
        coupons.performItemClick(null, 0, 0);
        assertEquals("481.45", shown(settle, R.id.tv_pay_accounts));

        settle.findViewById(R.id.btn_settle_accounts).performClick();
        Intent pay = waitForStarted(settle);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        String sn = pay.getStringExtra("order_sn");
        assertEquals("481.45", pay.getStringExtra("order_amount"));
        // The amount passed to the pay screen must match the one the server stored for the new
        // order. Only the settled lines, goods 1 and 2, leave the cart.
        assertEquals("481.45", Orders.order(server.shop, sn).getString("order_amount"));
        assertNull(Carts.lineOf(server.shop, "1", "1"));
        assertNull(Carts.lineOf(server.shop, "1", "2"));
        assertNotNull(Carts.lineOf(server.shop, "1", "8"));
    }

    /**
     * With no address, the empty-address bar shows in place of the address block and ordering is
     * refused with a toast. The address form is then driven by hand and its result fed back to the
     * checkout screen.
     */
    @Test
    public void withoutAnAddressTheOrderIsRefusedUntilTheFirstOneIsAdded() {
        loggedInAs("1", "13800000000");
        ShopCartTest.addToCart("9", 1);
        final SettleAccountsActivity settle = settle("9", "3");
        waitUntil(() -> "89.00".equals(shown(settle, R.id.tv_total_price)));
        assertEquals(View.VISIBLE, settle.findViewById(R.id.address_bottom).getVisibility());
        assertEquals(View.GONE, settle.findViewById(R.id.ll_address).getVisibility());
        settle.findViewById(R.id.btn_settle_accounts).performClick();
        waitUntil(() -> "请先添加收货地址".equals(ShadowToast.getTextOfLatestToast()));

        settle.findViewById(R.id.address_bottom).performClick();
        // The click only records the intent. The form is launched from that intent so its result
        // can later be delivered against the same intent.
        Intent add = shadowOf(settle).getNextStartedActivity();
        final AddOrModifiAddresActivity form = launch(add);
        AddressTest.pick((Spinner) form.findViewById(R.id.province_spinner), "北京市");
        AddressTest.pick((Spinner) form.findViewById(R.id.city_spinner), "北京市");
        AddressTest.pick((Spinner) form.findViewById(R.id.county_spinner), "朝阳区");
        AddressTest.fill(form, "王五", "13812345678", "11010519491231002X", "建国路2号");
        form.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> form.isFinishing());
        // Results are not passed between activities here, so the form's result code and intent are
        // delivered to the checkout screen explicitly.
        shadowOf(settle).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The wait also requires the address text to lose "null", so the full address has reloaded
        // and not just the name.
        waitUntil(() -> "王五".equals(shown(settle, R.id.tv_name)) && !shown(settle, R.id.tv_address).contains("null"));
        assertEquals(View.VISIBLE, settle.findViewById(R.id.ll_address).getVisibility());

        settle.findViewById(R.id.btn_settle_accounts).performClick();
        Intent pay = waitForStarted(settle);
        assertEquals("84.00", pay.getStringExtra("order_amount")); // 5元无门槛券已选上
    }

    /**
     * The stored address is changed after the screen has loaded, and then a coupon is redeemed.
     * The name and the phone must both show the server's new values, so the redeem path reloads
     * the address.
     */
    @Test
    public void aCouponRedeemedAfterTheAddressChangedShowsItsOwnPhone() throws Exception {
        loggedInAs("1", "13800000000");
        AddressTest.addAddress("张三");
        ShopCartTest.addToCart("1", 1);
        final SettleAccountsActivity settle = settle("1", "1");
        waitUntil(() -> "13812345678".equals(shown(settle, R.id.tv_moble)));
        server.shop.user("1").getJSONArray("addresses").getJSONObject(0).put("consignee", "李四").put("mobile", "13900000000");
        redeem(settle, "SHOP10A");
        waitUntil(() -> "李四".equals(shown(settle, R.id.tv_name)));
        assertEquals("13900000000", shown(settle, R.id.tv_moble));
    }

    /**
     * A non-JSON reply to the settle info, and then to order creation, must dismiss the progress
     * dialog and show the data-error toast. The toast is reset between the two halves so the first
     * toast cannot satisfy the second wait.
     */
    @Test
    public void unreadableSettleAndOrderRepliesCloseTheDialogAndSaySo() {
        loggedInAs("1", "13800000000");
        ShopCartTest.addToCart("1", 1);
        server.api("flow", "getClearInfo", req -> "not json");
        final SettleAccountsActivity settle = settle("1", "1");
        waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        server.api("flow", "createOrder", req -> "not json");
        settle.findViewById(R.id.btn_settle_accounts).performClick();
        waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
