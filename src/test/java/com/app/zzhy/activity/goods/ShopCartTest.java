/*
 * Tests the cart both as the main screen's cart tab and as ShopCartActivity. It covers group
 * totals, promotion hints, selection ticks, quantity changes against stock, deletion and the life
 * of the progress dialog. Rows are found by their text, then rowOf climbs to the enclosing item
 * row and, called again, to its group row. Carts reads the server side to confirm what the screen
 * sent. The public static helpers here are also used by the checkout and pay tests, and the static
 * ShopCartFm.dialog is inspected to see the wait dialog close.
 */
package com.app.zzhy.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.shop.activity.main.MainActivity;
import com.app.util.HttpUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.ShopCartFm;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shop.stub.Carts;

/** The cart: the cart tab and the cart opened from goods detail. */
@Config(qualifiers = "w360dp-h2000dp")
public class ShopCartTest extends ShopTestSupport {

    /** Puts goods into user 1's cart through the shop's own call. */
    public static void addToCart(String goodsId, int n) {
        // The user id is fixed at 1, the user every test logs in as, and the reply is discarded.
        HttpUtils.httpRequest(ApiUrls.addToCartUrl + "&userId=1&goodsId=" + goodsId + "&goodsNumber=" + n);
    }

    /** The first shown TextView under root whose text starts with the given text, or null. */
    public static TextView text(View root, String start) {
        // Depth-first search: a matching view is returned at once; otherwise children are tried in
        // order until one yields a match.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        TextView t = null;
        for (int i = 0; root instanceof ViewGroup && t == null && i < ((ViewGroup) root).getChildCount(); i++) {
            t = text(((ViewGroup) root).getChildAt(i), start);
        }
        // A match found below is dropped when this view is not VISIBLE, so text inside hidden or
        // gone containers is not reported.
        return root.getVisibility() == View.VISIBLE ? t : null;
    }

    /** The list row (a direct child of a ListView) that holds the view. */
    public static View rowOf(View v) {
        // Climbs parents until it reaches the view whose parent is a ListView, so the view must
        // sit inside a ListView. Goods rows live in a ListView nested in a group row, so calling
        // this on a row's parent reaches the group row.
        return v.getParent() instanceof ListView ? v : rowOf((View) v.getParent());
    }

    public static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Null means the cart line is gone from the server; otherwise this is the stored count as
     * text.
     */
    private String quantityOnServer(String goodsId) {
        JSONObject line = Carts.lineOf(server.shop, "1", goodsId);
        return line == null ? null : line.optString("goods_number");
    }

    /**
     * The cart badge reads 3, from 1 + 2 pieces. Two of goods 1 cost 396, so one costs 198, and
     * the hint asks for 299 − 198 = 101 more to reach the 299-minus-30 tier. Goods 8 at two pieces
     * totals 258.00 in its own group.
     */
    @Test
    public void cartTabShowsGroupsWithTotalsTicksPromotionsAndChecksOut() {
        loggedInAs("1", "13800000000");
        addToCart("1", 1);
        addToCart("8", 2);
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragmentId", 3));
        final View root = main.getWindow().getDecorView();
        waitUntil(() -> text(root, "Swisse") != null && "3".equals(MainActivity.shopCartNum.getText().toString()));

        View milk = rowOf(text(root, "爱他美"));
        assertEquals("满299减30", shown(milk, R.id.text1));
        assertEquals("再购101元立享【299元减30元】", shown(milk, R.id.text2));
        // The go button starts an activity whose "bundle" extra carries methodId and CRA_STATUS;
        // both values are checked as given.
        milk.findViewById(R.id.btn_go).performClick();
        Bundle promotion = shadowOf(main).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals("101", promotion.getString("methodId"));
        assertEquals(5, promotion.getInt("CRA_STATUS"));

        View vitamins = rowOf(text(root, "Swisse"));
        View group = rowOf((View) vitamins.getParent());
        assertEquals("国内发货", shown(group, R.id.tv_ship_address));
        assertEquals("已满足【满2件打9折】", shown(vitamins, R.id.text2));
        assertEquals("258.00", shown(group, R.id.tv_toatal_price));

        // Unticking the only row in the group drops the total to 0.00 and the count to 0. Checkout
        // is then refused with a toast and starts no activity.
        vitamins.findViewById(R.id.img_select).performClick();
        assertEquals("0.00", shown(group, R.id.tv_toatal_price));
        assertEquals("结算(0件)", shown(group, R.id.btn_gopay));
        group.findViewById(R.id.btn_gopay).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // 组的勾已随之去掉，再点一下全选
        group.findViewById(R.id.img_select).performClick();
        assertEquals("258.00", shown(group, R.id.tv_toatal_price));
        assertEquals("结算(2件)", shown(group, R.id.btn_gopay));
        // Checkout passes only the ticked goods id, here 8, to SettleAccountsActivity.
        group.findViewById(R.id.btn_gopay).performClick();
        Intent settle = shadowOf(main).getNextStartedActivity();
        assertEquals(SettleAccountsActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("8", settle.getBundleExtra("values").getString("goodsId"));
    }

    /** User 1's cart screen, in edit mode, holding one 爱他美 of a stock of 3. */
    private ShopCartActivity editingCartOfMilk() throws Exception {
        loggedInAs("1", "13800000000");
        addToCart("1", 1);
        // Stock is set to 3 on the server so that a fourth piece is refused.
        server.shop.goods("1").put("goods_number", "3");
        Robolectric.buildActivity(MainActivity.class).setup();
        ShopCartFm.dialog = null; // the cart tab was never opened
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        final View root = cart.getWindow().getDecorView();
        // The edit toggle is clicked only after the goods row is on screen.
        waitUntil(() -> text(root, "爱他美") != null);
        text(root, "编辑").performClick();
        // Lets the switch to edit mode run before rows are inspected.
        advance(100);
        return cart;
    }

    /**
     * Each count change shows ShopCartFm.dialog while the server updates. Then the row count,
     * group total and promotion hint are recomputed: 2 × 198 = 396.00, which meets the 299 tier,
     * and 3 × 198 = 594.00.
     */
    @Test
    public void cartFromGoodsDetailChangesCountsWithinStockAndDeletes() throws Exception {
        ShopCartActivity cart = editingCartOfMilk();
        final View root = cart.getWindow().getDecorView();
        final View milk = rowOf(text(root, "爱他美"));
        final View group = rowOf((View) milk.getParent());

        milk.findViewById(R.id.btn_cartadd).performClick();
        assertTrue(ShopCartFm.dialog.isShowing());
        waitUntil(() -> "2".equals(quantityOnServer("1")) && "2".equals(shown(milk, R.id.tv_add_cartnum)));
        assertFalse(ShopCartFm.dialog.isShowing());
        assertEquals("396.00", shown(group, R.id.tv_toatal_price));
        assertEquals("结算(2件)", shown(group, R.id.btn_gopay));
        assertEquals("已满足【299元减30元】", shown(milk, R.id.text2));
        milk.findViewById(R.id.btn_cartadd).performClick();
        waitUntil(() -> "3".equals(shown(milk, R.id.tv_add_cartnum)));
        assertEquals("594.00", shown(group, R.id.tv_toatal_price));
        assertEquals("￥70.68", shown(group, R.id.tv_revenue));

        // 库存3件：再加在本地拒绝
        milk.findViewById(R.id.btn_cartadd).performClick();
        // With the shown count equal to the stock of 3, add is refused on the screen with a stock
        // note, and the server count stays 3.
        assertEquals("库存不足", shown(milk, R.id.tv_reserve));
        assertEquals("3", quantityOnServer("1"));

        // 服务器拒绝（库存已变）：数量和总计不变
        server.shop.goods("1").put("goods_number", "1");
        // With server stock at 1, below the held 3, the decrease is rejected with a toast. The
        // screen must keep 3 and 594.00.
        milk.findViewById(R.id.btn_cartcut).performClick();
        waitUntil(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // Gives any posted UI update time to run before the checks that nothing changed.
        advance(100);
        assertEquals("3", shown(milk, R.id.tv_add_cartnum));
        assertEquals("594.00", shown(group, R.id.tv_toatal_price));
        // Stock is restored so the next decrease succeeds, taking the count to 2 and the total
        // back to 396.00.
        server.shop.goods("1").put("goods_number", "3");
        milk.findViewById(R.id.btn_cartcut).performClick();
        waitUntil(() -> "2".equals(quantityOnServer("1")) && "2".equals(shown(milk, R.id.tv_add_cartnum)));
        assertEquals("396.00", shown(group, R.id.tv_toatal_price));

        // Deleting the only line shows the empty-cart view and removes the server line. The
        // go-shopping button returns to MainActivity with fragmentId 0.
        milk.findViewById(R.id.cart_item_btn_delete).performClick();
        waitUntil(() -> cart.findViewById(R.id.ll_cart_null).getVisibility() == View.VISIBLE);
        assertNull(quantityOnServer("1"));
        cart.findViewById(R.id.btn_go_shopping).performClick();
        Intent home = shadowOf(cart).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("fragmentId", -1));
    }

    /**
     * A non-JSON reply to the count update closes the wait dialog, shows the network toast and
     * leaves the count at 1.
     */
    @Test
    public void aFailedCountChangeKeepsTheCountClosesTheWaitAndSaysSo() throws Exception {
        ShopCartActivity cart = editingCartOfMilk();
        final View root = cart.getWindow().getDecorView();
        final View milk = rowOf(text(root, "爱他美"));
        server.api("goods", "updateGoodsNumber", req -> "not json");
        milk.findViewById(R.id.btn_cartadd).performClick();
        waitUntil(() -> "请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShopCartFm.dialog.isShowing());
        assertEquals("1", shown(milk, R.id.tv_add_cartnum));
        // 退出编辑后按购物车里的数量重算
        text(root, "完成").performClick();
        advance(100);
        // The row and its group are looked up afresh after edit mode ends, rather than reusing
        // earlier row references.
        assertEquals("结算(1件)", shown(rowOf((View) rowOf(text(root, "爱他美")).getParent()), R.id.btn_gopay));
        assertEquals("1", quantityOnServer("1"));
    }

    /**
     * A non-JSON cart reply on the standalone screen must still dismiss ShopCartFm.dialog and fall
     * back to the empty-cart view.
     */
    @Test
    public void anUnreadableCartReplyClosesTheProgressDialog() {
        loggedInAs("1", "13800000000");
        server.api("cart", "getOrderGoodsList", req -> "not json");
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        waitUntil(() -> !ShopCartFm.dialog.isShowing());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_cart_null).getVisibility());
    }

    /**
     * Holding the server lock keeps the cart reply back until the synchronized block ends. A pause
     * and resume during the first load can replace ShopCartFm.dialog, so the first dialog is kept
     * in first, and both dialogs must end closed once the row shows.
     */
    @Test
    public void cartTabResumedWhileLoadingClosesTheFirstDialogAndALateReplyAfterClosingIsDropped() {
        loggedInAs("1", "13800000000");
        addToCart("1", 1);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragmentId", 3);
        ActivityController<MainActivity> main;
        ProgressDialog first;
        synchronized (server.shop) { // the server answers only after the tab is paused and resumed
            main = Robolectric.buildActivity(MainActivity.class, tab).setup();
            first = ShopCartFm.dialog;
            main.pause().resume();
        }
        final View root = main.get().getWindow().getDecorView();
        waitUntil(() -> text(root, "爱他美") != null);
        assertFalse(first.isShowing());
        assertFalse(ShopCartFm.dialog.isShowing());

        // This tab is destroyed before its reply arrives. The late reply must not reopen anything,
        // and the dialog must end closed.
        synchronized (server.shop) { // and now only after the tab is closed
            main = Robolectric.buildActivity(MainActivity.class, tab).setup();
            main.pause().stop().destroy();
        }
        waitUntil(() -> !ShopCartFm.dialog.isShowing());
    }

    @Test
    public void cartTabUnreadableReplyClosesTheDialogAndSaysSo() {
        loggedInAs("1", "13800000000");
        server.api("cart", "getOrderGoodsList", req -> "not json");
        // Same unreadable reply through the tab: both the network toast and the closed dialog are
        // required.
        launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragmentId", 3));
        waitUntil(() -> "请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShopCartFm.dialog.isShowing());
    }
}
