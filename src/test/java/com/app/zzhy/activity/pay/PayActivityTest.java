/*
 * Tests PayActivity on a real order placed before each test. The settle-info and create-order APIs
 * are called directly, and the pay screen is opened with the order number and an amount of 89.00.
 * Payment is driven by ticking a method row and pressing pay. The Alipay and WeChat SDK classes
 * answer unpaid until a test sets their static paid flags; @After clears those flags and
 * WXPayEntryActivity.payShown so nothing carries into the next test. Outcomes are read from
 * toasts, the latest popup window, the recorded SDK requests and the server's order record.
 */
package com.app.zzhy.activity.pay;

import static com.app.zzhy.activity.goods.ShopCartTest.rowOf;
import static com.app.zzhy.activity.goods.ShopCartTest.shown;
import static com.app.zzhy.activity.goods.ShopCartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alipay.sdk.pay.AliPay;
import com.app.util.HttpUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.address.AddressTest;
import com.app.zzhy.activity.goods.ShopCartTest;
import com.app.zzhy.cmbankapi.CMBankActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.wxapi.WXPayEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.WXApi;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shop.stub.Orders;

/** Paying an order: the methods, the billing stand-ins (unpaid unless a test says paid), the in-store QR and 一网通. */
public class PayActivityTest extends ShopTestSupport {

    private String sn;
    private ActivityController<PayActivity> controller;
    private PayActivity pay;

    @Before
    public void placeOrderAndOpenThePayScreen() throws Exception {
        loggedInAs("1", "13800000000");
        AddressTest.addAddress("张三");
        ShopCartTest.addToCart("9", 1);
        // createOrder is sent the code returned by the settle-info call for the same goods and
        // delivery style, so the two requests run in this order.
        String code = new JSONObject(HttpUtils.httpRequest(ApiUrls.clearInfoUrl + "&psStyle=3&userId=1&goodsId=9")).getString("code");
        sn = new JSONObject(HttpUtils.httpRequest(ApiUrls.createOrderUrl + "&userId=1&psStyle=3&goodsId=9&couponId=&code="
                + code + "&sourceId=4")).getString("order_sn");
        controller = Robolectric.buildActivity(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("order_sn", sn).putExtra("order_amount", "89.00")).setup();
        pay = controller.get();
        final ListView methods = (ListView) pay.findViewById(R.id.lv_select_pay);
        // The method list fills after a server reply, and tests click rows only once the bank-card
        // method row has appeared.
        waitUntil(() -> methods.getAdapter() != null && text(methods, "一网通支付") != null);
    }

    @After
    public void unpaidAgain() {
        AliPay.setPaidForTest(false);
        WXApi.setPaidForTest(false);
        WXPayEntryActivity.payShown = false;
    }

    /**
     * Ticks the row's selector and gives the tick 50 ms. It then presses pay and idles the main
     * looper so posted handling runs before the caller asserts.
     */
    private void payWith(String method) {
        View row = rowOf(text(pay.findViewById(R.id.lv_select_pay), method));
        row.findViewById(R.id.img_select).performClick();
        advance(50);
        pay.findViewById(R.id.pay).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** WeChat pay: the pay-result screen the stand-in leads to, shown and closed, then the pay screen again. */
    private void weChatPay() {
        payWith("微信支付");
        Intent result = waitForStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        // The result screen must finish on its own. The pay screen is then paused and resumed, as
        // on coming back from that screen, and the looper is idled so its resume handling runs.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get().isFinishing());
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Unpaid answers give different toasts, 支付失败 for Alipay and 支付未完成 for WeChat, show no result
     * popup, and leave the server order unpaid. The WeChat request must carry the prepay id the
     * server stored for this order. Once flagged paid, each method opens the result popup naming
     * the method and the 89.00 amount.
     */
    @Test
    public void alipayAndWeChatAnswerUnpaidAndSaySoAPaidOneShowsTheResult() throws Exception {
        assertEquals(sn, shown(pay.getWindow().getDecorView(), R.id.order_num));

        payWith("支付宝支付");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(sn, AliPay.getLastOutTradeNo());
        weChatPay();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(Orders.order(server.shop, sn).getString("prepay_id"), WXApi.getLastPayRequest().prepayId);
        assertNull(popup());
        assertEquals("unpaid", Orders.order(server.shop, sn).getString("state"));

        WXApi.setPaidForTest(true);
        weChatPay();
        // For a paid WeChat result, payShown stays false and the outcome appears in the pay
        // screen's own popup.
        assertFalse(WXPayEntryActivity.payShown);
        assertEquals("支付方式：微信支付", shown(popup().getContentView(), R.id.tv_pay_style));
        AliPay.setPaidForTest(true);
        payWith("支付宝支付");
        assertEquals("支付方式：支付宝支付", shown(popup().getContentView(), R.id.tv_pay_style));
        assertEquals("支付金额：￥89.00", shown(popup().getContentView(), R.id.tv_pay_money));
    }

    /**
     * In-store pay opens a popup whose QR image must decode back to the order number. The bank
     * method then goes round twice. The unpaid return cancels and leaves the same popup up; after
     * the server marks the order paid, the second return shows the paid result.
     */
    @Test
    public void inStorePayShowsTheOrderQrAndTheBankReportsWhetherTheOrderIsPaid() throws Exception {
        payWith("实体店刷卡支付");
        View post = popup().getContentView();
        assertEquals("订单编号" + sn, shown(post, R.id.tv_orderSn));
        Bitmap qr = ((BitmapDrawable) ((ImageView) post.findViewById(R.id.img_zxing)).getDrawable()).getBitmap();
        // The QR reader takes raw ARGB pixels. PURE_BARCODE says the bitmap holds only the code,
        // so no searching for it is needed.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(sn, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());

        for (int paid = 0; paid < 2; paid++) {
            payWith("一网通支付");
            // The bank page is started for a result with the order number. It is built from that
            // intent, loads the bank endpoint and finishes when the merchant-return URL is
            // intercepted.
            ShadowActivity.IntentForResult bank = shadowOf(pay).getNextStartedActivityForResult();
            assertEquals(sn, bank.intent.getStringExtra("orderSn"));
            final CMBankActivity page = Robolectric.buildActivity(CMBankActivity.class, bank.intent).setup().get();
            WebView web = (WebView) page.findViewById(R.id.webview);
            assertEquals(ApiUrls.apiUrl + "cmbank.php", shadowOf(web).getLastLoadedUrl());
            // 银行页的"返回商户"
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiUrls.apiUrl + "cmbank.php?act=return");
            waitUntil(() -> page.isFinishing());
            // The bank page's result is delivered to the pay screen by hand, against the same
            // intent it was started with.
            shadowOf(pay).receiveResult(bank.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            ShadowLooper.idleMainLooper();
            if (paid == 0) {
                assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
                assertSame(post, popup().getContentView());
                // Marking the order paid between the two rounds makes the second return find it
                // paid.
                Orders.markPaid(server.shop, sn, "一网通支付");
            }
        }
        assertEquals("支付方式：一网通银行卡支付", shown(popup().getContentView(), R.id.tv_pay_style));
    }

    /**
     * The reply is valid JSON, but its pay entry carries only a name. The screen must still treat
     * it as bad data, close the dialog and show the error toast.
     */
    @Test
    public void anUnreadablePayListClosesTheDialogAndSaysSo() {
        server.api("flow", "payList", req -> "{\"status\":\"0\",\"pay_list\":[{\"pay_name\":\"支付宝支付\"}]}");
        Robolectric.buildActivity(PayActivity.class, pay.getIntent()).setup();
        waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
