/*
 * Checks order rows in my orders, opened through MyOrdersTest helpers, and in the after-sale list.
 * The last goods row, with its after-sale state, must fit inside the row's inner goods list. An
 * order whose goods array is empty must show a count of zero. The cancel dialog must still act on
 * its own order after the screen is stopped and resumed. Orders from shop.stub sets the server's
 * order state directly: paid, shipped or back_status.
 */
package com.app.zzhy.adapter;

import static com.app.zzhy.activity.user.MyOrdersTest.click;
import static com.app.zzhy.activity.user.MyOrdersTest.openOrders;
import static com.app.zzhy.activity.user.MyOrdersTest.placeOrder;
import static com.app.zzhy.activity.user.MyOrdersTest.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.goods.AfterSale;
import com.app.zzhy.activity.user.MyOrderActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shop.stub.Orders;

/** The order rows of my orders (MyOrderListAdapter) and of after-sale (AfterSaleListAdapter) with their goods lists. */
@Config(qualifiers = "w360dp-h2000dp")
public class OrderAdaptersTest extends ShopTestSupport {

    /** Whether the last goods row under an order row lies wholly inside its goods list. */
    private static boolean lastGoodsFits(View row) {
        ListView goods = (ListView) row.findViewById(R.id.order_item_lv_goods);
        // The bottom of the last drawn goods row is compared with the list's height, so a list too
        // short for its rows fails.
        return goods.getChildAt(goods.getChildCount() - 1).getBottom() <= goods.getHeight();
    }

    @Test
    public void theLastGoodsWithItsAfterSaleStateFitsInTheOrderRow() throws Exception {
        loggedInAs("1", "13800000000");
        String sn = placeOrder("1", "3", "7");
        Orders.markPaid(server.shop, sn);
        // A paid order with back_status "1" shows "售后中" on its row and is listed on the after-sale
        // screen too.
        Orders.order(server.shop, sn).put("back_status", "1");
        assertTrue(lastGoodsFits(waitForRow(openOrders("all_order"), sn, "兰蔻", "售后中")));
        AfterSale sales = launch(new Intent(RuntimeEnvironment.getApplication(), AfterSale.class));
        assertTrue(lastGoodsFits(waitForRow(sales, sn, "兰蔻", "售后中")));
    }

    @Test
    public void anOrderWithoutGoodsIsListedWithNoneCounted() throws Exception {
        loggedInAs("1", "13800000000");
        String sn = placeOrder("1", "3");
        Orders.markPaid(server.shop, sn);
        JSONObject order = Orders.order(server.shop, sn);
        // The goods are emptied after the order is placed, so both lists must cope with zero goods
        // and show "共0件商品".
        order.put("goods", new JSONArray());
        order.put("back_status", "1");
        assertTrue(visibleText(waitForRow(openOrders("all_order"), sn)).contains("共0件商品"));
        AfterSale sales = launch(new Intent(RuntimeEnvironment.getApplication(), AfterSale.class));
        assertTrue(visibleText(waitForRow(sales, sn)).contains("共0件商品"));
    }

    @Test
    public void theCancelDialogCancelsItsOwnOrderAfterTheListIsDrawnAgain() throws Exception {
        loggedInAs("1", "13800000000");
        String unpaid = placeOrder("1", "3");
        String shipped = placeOrder("1", "7");
        Orders.markPaid(server.shop, shipped);
        Orders.ship(server.shop, shipped);
        // Built through a controller, so the test can run the lifecycle steps below while the
        // dialog is open.
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("is_check", "all_order")).setup();
        // For the unpaid order, the cancel action sits in the order_item_btn_after_sale slot.
        click(waitForRow(controller.get(), unpaid, "取消订单").findViewById(R.id.order_item_btn_after_sale));
        Dialog ask = ShadowDialog.getLatestDialog();
        // the user leaves and comes back before answering: the shown tab is loaded and drawn again
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> true);
        click(ask.findViewById(R.id.positiveButton));
        // Answering the old dialog must close the unpaid order and leave the shipped one, whose
        // row was drawn in between, untouched.
        waitUntil(() -> "closed".equals(Orders.order(server.shop, unpaid).getString("state")));
        assertEquals("shipped", Orders.order(server.shop, shipped).getString("state"));
    }
}
