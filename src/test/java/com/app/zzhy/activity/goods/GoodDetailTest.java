/*
 * Robolectric tests of the GoodDetail screen for a logged-in user 1, checked against the stub shop
 * server's stored user data. They cover collecting, the cart badge, buying through the quantity
 * popup, sharing, and how WebView links are routed to other screens. Each test opens a goods page
 * with open() and waits for it to settle. Taps that reach the server are awaited with waitUntil on
 * a view text or a toast. The stub's favorites and cart arrays are then read to confirm the
 * server-side effect. Several tests flip a goods's is_on_sale flag to force a refusal and then
 * restore it, to show a failure leaves the screen usable.
 */
package com.app.zzhy.activity.goods;

import static com.app.zzhy.activity.goods.CategoryResultActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.util.HttpUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.common.CommonActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.stub.ShopServer;

public class GoodDetailTest extends ShopTestSupport {

    @Before
    public void logIn() {
        loggedInAs("1", "13800000000");
    }

    @Test
    public void goodsPageLoadsAndCollectThenUncollect() throws Exception {
        GoodDetail detail = open("2");
        // The page url carries the logged-in user id 1.
        assertEquals(ApiUrls.goodsUrl + "2&user_id=1", shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl());
        TextView collect = (TextView) detail.findViewById(R.id.collection);
        collect.performClick();
        // Collecting is asynchronous: the label turns to "已收藏" once the server has stored goods 2
        // in the favorites.
        waitUntil(() -> collect.getText().toString().equals("已收藏"));
        assertEquals("[\"2\"]", favorites());
        collect.performClick();
        waitUntil(() -> collect.getText().toString().equals("收藏"));
        assertEquals("[]", favorites());
    }

    @Test
    public void addToCartMovesTheBadgeAndTheCartIconOpensTheCart() {
        GoodDetail detail = open("3");
        TextView badge = (TextView) detail.findViewById(R.id.gdetail_tv_cartnum);
        assertEquals("0", badge.getText().toString());
        detail.findViewById(R.id.btn_add_to_shopcart).performClick();
        waitUntil(() -> badge.getText().toString().equals("1"));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.shopcart).performClick();
        assertEquals(ShopCartActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyNowTakesTheQuantityAndOpensCheckout() throws Exception {
        GoodDetail detail = open("2");
        detail.findViewById(R.id.btn_buy).performClick();
        View popup = buyPopup();
        // The plus button raises the popup quantity from 1 to 2.
        popup.findViewById(R.id.btn_cartadd).performClick();
        assertEquals("2", ((TextView) popup.findViewById(R.id.tv_add_cartnum)).getText().toString());
        popup.findViewById(R.id.btn_add_or_pay_bottom).performClick();
        Intent settle = waitForStarted(detail);
        assertEquals(SettleAccountsActivity.class.getName(), settle.getComponent().getClassName());
        // Buy now sends goodsId and psStyle "1" to checkout and stores quantity 2 as one cart
        // line.
        assertEquals("2", settle.getBundleExtra("values").getString("goodsId"));
        assertEquals("1", settle.getBundleExtra("values").getString("psStyle"));
        assertEquals(1, cart().length());
        assertEquals("2", cart().getJSONObject(0).getString("goods_number"));
        // Launching checkout with the same intent shows that it can display the bought goods.
        SettleAccountsActivity checkout = launch(settle);
        waitUntil(() -> visibleText(checkout.getWindow().getDecorView()).contains("爱他美 白金版婴儿奶粉2段 800g"));
    }

    @Test
    public void shareAndThePagesOwnLinks() throws Exception {
        GoodDetail detail = open("2");
        UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The count is read first so that the test needs exactly one more opening of the share
        // panel.
        int opened = share.getOpenShareCount();
        detail.findViewById(R.id.ll_right).performClick();
        assertEquals(opened + 1, share.getOpenShareCount());
        WeiXinShareContent weixin = share.getShareMedia(WeiXinShareContent.class);
        assertEquals("爱他美 白金版婴儿奶粉2段 800g", weixin.getTitle());
        assertEquals(ApiUrls.goodsUrl + "2", weixin.getTargetUrl());

        WebView web = (WebView) detail.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The real page HTML is fetched from the stub so that the links tested are the ones the
        // page holds.
        String page = HttpUtils.httpRequest(ApiUrls.goodsUrl + "2&user_id=1");
        client.shouldOverrideUrlLoading(web, link(page, "goods.php?id="));
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodDetail.class.getName(), other.getComponent().getClassName());
        assertEquals("1", other.getStringExtra("id"));
        client.shouldOverrideUrlLoading(web, link(page, "brands.php"));
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getBundleExtra("bundle").getString("brandId"));
        client.shouldOverrideUrlLoading(web, link(page, "affiche.php"));
        // The affiche link on this page leads to a category list for category 11.
        assertEquals("11", shadowOf(detail).getNextStartedActivity().getBundleExtra("bundle").getString("categoryId"));
        // An affiche address with ad_id is opened as a plain page with its url unchanged.
        client.shouldOverrideUrlLoading(web, ApiUrls.baseUrl + "affiche.php?ad_id=3");
        assertEquals(ApiUrls.baseUrl + "affiche.php?ad_id=3", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
        // The invite link needs loginDone set; it opens CommonActivity with the user id appended.
        LoginFm.loginDone = true;
        client.shouldOverrideUrlLoading(web, link(page, "pull_new.php"));
        Intent invite = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(ApiUrls.pullNewUrl + "&user_id=1", invite.getStringExtra("url"));
        client.shouldOverrideUrlLoading(web, link(page, "get_coupon_of_goods"));
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectStateBelongsToEachGoods() throws Exception {
        // Goods 1 is pre-collected, so only its page starts as "已收藏".
        server.shop.user("1").put("favorites", new JSONArray().put("1"));
        TextView collected = (TextView) open("1").findViewById(R.id.collection);
        assertEquals("已收藏", collected.getText().toString());
        TextView other = (TextView) open("2").findViewById(R.id.collection);
        assertEquals("收藏", other.getText().toString());
        other.performClick();
        waitUntil(() -> other.getText().toString().equals("已收藏"));
        // A new favorite goes to the front of the array.
        assertEquals("[\"2\",\"1\"]", favorites());
    }

    @Test
    public void aFailedAddDoesNotBlockBuyingAnotherGoods() throws Exception {
        GoodDetail first = open("3");
        JSONObject goods = server.shop.goods("3");
        // Taking goods 3 off sale makes the add fail with "商品已下架". It is put back on sale before
        // the second goods is bought.
        goods.put("is_on_sale", "0");
        first.findViewById(R.id.btn_add_to_shopcart).performClick();
        waitUntil(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        goods.put("is_on_sale", "1");

        GoodDetail second = open("2");
        second.findViewById(R.id.btn_buy).performClick();
        View popup = buyPopup();
        popup.findViewById(R.id.btn_add_or_pay_bottom).performClick();
        Intent settle = waitForStarted(second);
        assertEquals(SettleAccountsActivity.class.getName(), settle.getComponent().getClassName());
    }

    @Test
    public void buyNowGoesToCheckoutOnlyOnceTheGoodsIsInTheCart() throws Exception {
        GoodDetail detail = open("2");
        JSONObject goods = server.shop.goods("2");
        // The same confirm button is reused after the refusal. Checkout only opens once the add
        // succeeds, with one cart line and the dialog closed.
        goods.put("is_on_sale", "0");
        detail.findViewById(R.id.btn_buy).performClick();
        View confirm = buyPopup().findViewById(R.id.btn_add_or_pay_bottom);
        confirm.performClick();
        waitUntil(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());

        goods.put("is_on_sale", "1");
        confirm.performClick();
        assertEquals(SettleAccountsActivity.class.getName(), waitForStarted(detail).getComponent().getClassName());
        assertEquals(1, cart().length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void minusInTheBuyPopupStopsAtOneAndChangesTheCart() throws Exception {
        // The cart already holds goods 2 twice, so the popup starts at 2.
        ShopCartTest.addToCart("2", 2);
        GoodDetail detail = open("2");
        detail.findViewById(R.id.btn_buy).performClick();
        View popup = buyPopup();
        TextView count = (TextView) popup.findViewById(R.id.tv_add_cartnum);
        assertEquals("2", count.getText().toString());
        popup.findViewById(R.id.btn_cartsub).performClick();
        waitUntil(() -> "1".equals(cart().getJSONObject(0).getString("goods_number")) && "1".equals(count.getText().toString()));
        // At 1 the minus button changes nothing. After waiting 100, the quantity and the cart both
        // stay at 1.
        popup.findViewById(R.id.btn_cartsub).performClick();
        advance(100);
        assertEquals("1", count.getText().toString());
        assertEquals("1", cart().getJSONObject(0).getString("goods_number"));
    }

    @Test
    public void firstOrderGoodsIsAddedAndGoesToCheckoutOrShowsTheRefusal() throws Exception {
        // Goods 6 is a first-order goods. Buying it adds it to the cart, opens checkout and closes
        // both the popup and the dialog.
        GoodDetail detail = open("6");
        detail.findViewById(R.id.btn_buy).performClick();
        buyPopup().findViewById(R.id.btn_add_or_pay_bottom).performClick();
        Intent settle = waitForStarted(detail);
        assertEquals(SettleAccountsActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("6", settle.getBundleExtra("values").getString("goodsId"));
        assertEquals("6", cart().getJSONObject(0).getString("goods_id"));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With getClearInfo refused, the refusal is shown as a toast, the dialog closes and no
        // screen is started.
        server.api("flow", "getClearInfo", req -> ShopServer.fail("首单商品每人限购一次"));
        detail.findViewById(R.id.btn_buy).performClick();
        buyPopup().findViewById(R.id.btn_add_or_pay_bottom).performClick();
        waitUntil(() -> "首单商品每人限购一次".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void firstOrderGoodsAddedToTheCartIsThenBoughtFromIt() throws Exception {
        GoodDetail detail = open("6");
        TextView badge = (TextView) detail.findViewById(R.id.gdetail_tv_cartnum);
        detail.findViewById(R.id.btn_add_to_shopcart).performClick();
        waitUntil(() -> badge.getText().toString().equals("1"));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        detail.findViewById(R.id.btn_buy).performClick();
        View popup = buyPopup();
        // Goods added first to the cart shows quantity 1 in the popup, and buying it keeps a
        // single cart line.
        assertEquals("1", ((TextView) popup.findViewById(R.id.tv_add_cartnum)).getText().toString());
        popup.findViewById(R.id.btn_add_or_pay_bottom).performClick();
        Intent settle = waitForStarted(detail);
        assertEquals(SettleAccountsActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("6", settle.getBundleExtra("values").getString("goodsId"));
        assertEquals(1, cart().length());
    }

    private static GoodDetail open(String id) {
        // The url follows the list screen's format, but with user_id 1 filled in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetail.class)
                .putExtra("id", id).putExtra("url", ApiUrls.goodsUrl + id + "&user_id=1");
        GoodDetail detail = Robolectric.buildActivity(GoodDetail.class, intent).setup().get();
        settle();
        return detail;
    }

    private static View buyPopup() {
        // The popup is shown asynchronously, so the test waits until one exists before reading its
        // content view.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private String favorites() throws Exception {
        return server.shop.user("1").optJSONArray("favorites").toString();
    }

    private JSONArray cart() throws Exception {
        JSONArray cart = server.shop.user("1").optJSONArray("cart");
        // A user with no cart yet counts as an empty cart.
        return cart == null ? new JSONArray() : cart;
    }

    /** The first link of the page whose address contains the text. */
    private static String link(String page, String text) {
        // Only double-quoted href values are matched. "&amp;" is decoded before the check, and a
        // miss fails the test.
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        while (m.find()) {
            String href = m.group(1).replace("&amp;", "&");
            if (href.contains(text)) {
                return href;
            }
        }
        throw new AssertionError("no link with " + text);
    }
}
