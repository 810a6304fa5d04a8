/*
 * Covers the order list screen and the screens reached from it, and holds the helpers the other
 * user-screen tests import. Orders are made over HTTP by placeOrder, moved between states through
 * the Orders helpers on the test server, and then looked for on screen by their order_sn with
 * rowWith and waitForRow. Clicks run the main looper's queued work so dialogs and toasts exist
 * when the next step reads them. The same two row buttons carry different actions by order state,
 * so each test names the expected labels before pressing one.
 */
package com.app.zzhy.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.HttpUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.detail.OrderDetailActivity;
import com.app.zzhy.activity.pay.PayActivity;
import com.app.zzhy.adapter.MyOrderListAdapter;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.ActionLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qiyukf.unicorn.api.Unicorn;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.stub.Orders;
import shop.stub.ShopServer;

/** My orders (five tabs and the row buttons), logistics and the customer-service chat. */
@Config(qualifiers = "w360dp-h2000dp")
public class MyOrdersTest extends ShopTestSupport {

    /** Orders one of each goods for the user over HTTP (cart, an address, settle, order); returns its order_sn. */
    public static String placeOrder(String userId, String... goodsIds) throws Exception {
        String user = "&userId=" + userId + "&sign=" + ApiUrls.appSign;
        for (String id : goodsIds) {
            HttpUtils.httpRequest(ApiUrls.addToCartUrl + "&goodsId=" + id + user);
        }
        HttpUtils.httpRequest(ApiUrls.updateAddressUrl + "&action=add&consignee=Li&mobile=13900000000"
                + "&userIdc=11010119900101123X&provinceId=2&cityId=52&districtId=500&address=Road1&userId=" + userId);
        String ids = String.join(",", goodsIds);
        // Settling returns a code that the create-order call must echo; with goods "3" and "7"
        // both calls carry goodsId=3,7, and the order made from that code yields the order_sn
        // returned.
        String code = new JSONObject(HttpUtils.httpRequest(ApiUrls.clearInfoUrl + "&goodsId=" + ids + user)).getString("code");
        return new JSONObject(HttpUtils.httpRequest(ApiUrls.createOrderUrl + "&goodsId=" + ids + "&code=" + code + user))
                .getString("order_sn");
    }

    /** The first view under root (depth first) that passes the test, or null. */
    private static View find(View root, Predicate<View> test) {
        // Root is tested before its children, so a matching ViewGroup wins over any match inside
        // it.
        if (test.test(root)) {
            return root;
        }
        // A view that is not a ViewGroup fails the instanceof test and is never descended into.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), test);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The row of a list under root whose shown text holds all the texts, or null. */
    public static View rowWith(View root, String... texts) {
        // Only direct children of a ListView count as rows, and a row matches only if its shown
        // text contains every given text; with no texts the first list child found matches.
        return find(root, v -> v.getParent() instanceof ListView && Arrays.stream(texts).allMatch(visibleText(v)::contains));
    }

    /** Waits for the row that shows all the texts. */
    public static View waitForRow(final Activity screen, final String... texts) {
        final View root = screen.getWindow().getDecorView();
        // The row is searched for again after the wait because the lambda cannot hand its result
        // out.
        waitUntil(() -> rowWith(root, texts) != null);
        return rowWith(root, texts);
    }

    /** Clicks and lets the click's posts run (ButterKnife's clicks wait for them). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the dialog on top. */
    public static void confirm() {
        // Relies on the latest dialog having a positiveButton view; without one findViewById gives
        // null and the click throws.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    public static void waitForToast(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The order_id and order_sn come from the server's order record and go into a Bundle under the
     * extra "bundle", beside the given commentStatus.
     */
    public static Intent detailIntent(JSONObject order, String commentStatus) throws Exception {
        Bundle b = new Bundle();
        b.putString("orderId", order.getString("order_id"));
        b.putString("orderSn", order.getString("order_sn"));
        b.putString("commentStatus", commentStatus);
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("bundle", b);
    }

    /**
     * The is_check extra names the tab shown first, such as "all_order", "stay_pay",
     * "stay_shipments" or "stay_take_goods".
     */
    public static MyOrderActivity openOrders(String tab) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("is_check", tab));
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @After
    public void forgetChatUser() {
        // Clearing the chat user after each test keeps one test's info from satisfying another
        // test's wait on Unicorn.getUserInfo().
        Unicorn.setUserInfo(null);
    }

    @Test
    public void allOrdersListEachOrderOnceAndPayCancelDeleteFromTheRow() throws Exception {
        loggedInAs("1", "13800000000");
        final String sn = placeOrder("1", "3");
        final MyOrderActivity orders = openOrders("all_order");
        View row = waitForRow(orders, sn, "订单未付款", "去付款", "取消订单");
        String all = visibleText(orders.getWindow().getDecorView());
        // indexOf equal to lastIndexOf means the order_sn appears only once in the whole window,
        // so the all tab lists the order exactly once.
        assertEquals(all.indexOf(sn), all.lastIndexOf(sn));

        // On an unpaid row the pay-id button is 去付款 and the after-sale-id button is 取消订单; once
        // cancelled, the pay-id button becomes 删除订单.
        click(row.findViewById(R.id.order_item_btn_pay));
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(sn, pay.getStringExtra("order_sn"));

        click(row.findViewById(R.id.order_item_btn_after_sale));
        confirm();
        row = waitForRow(orders, sn, "交易关闭", "删除订单", "订单已取消");
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());

        click(row.findViewById(R.id.order_item_btn_pay));
        confirm();
        waitUntil(() -> rowWith(orders.getWindow().getDecorView(), sn) == null);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the deleted order and marks it with a flag.
        assertTrue(Orders.order(server.shop, sn).getBoolean("deleted"));
    }

    @Test
    public void remindShippingAndConfirmReceiptShowTheNewState() throws Exception {
        loggedInAs("1", "13800000000");
        String paid = placeOrder("1", "3");
        Orders.markPaid(server.shop, paid);
        String shipped = placeOrder("1", "7");
        Orders.markPaid(server.shop, shipped);
        Orders.ship(server.shop, shipped);

        MyOrderActivity waiting = openOrders("stay_shipments");
        View row = waitForRow(waiting, paid, "买家已付款", "提醒发货", "申请售后");
        // The shipped order must not appear in the waiting-for-shipping tab.
        assertNull(rowWith(waiting.getWindow().getDecorView(), shipped));
        click(row.findViewById(R.id.order_item_btn_pay));
        waitForToast("已提醒卖家尽快发货");
        assertTrue(Orders.order(server.shop, paid).getBoolean("reminded"));

        final MyOrderActivity taking = openOrders("stay_take_goods");
        // For a shipped order the after-sale-id button opens the logistics screen and the pay-id
        // button confirms receipt.
        row = waitForRow(taking, shipped, "卖家已发货", "确认收货", "查看物流", "申请售后");
        click(row.findViewById(R.id.order_item_btn_after_sale));
        Intent logistics = shadowOf(taking).getNextStartedActivity();
        assertEquals(LogisticsMessageActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(shipped, logistics.getStringExtra("orderSn"));
        click(row.findViewById(R.id.order_item_btn_pay));
        // After receipt the order leaves this tab, which held only it, so the empty text shows.
        waitUntil(() -> visibleText(taking.getWindow().getDecorView()).contains("暂无相关订单"));
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("received", Orders.order(server.shop, shipped).getString("state"));
    }

    @Test
    public void theShownTabIsReloadedOnReturn() throws Exception {
        loggedInAs("1", "13800000000");
        String sn = placeOrder("1", "3");
        // The controller is kept so the list can be stopped while the detail screen runs and then
        // brought back through restart, start and resume.
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("is_check", "stay_pay")).setup();
        MyOrderActivity orders = controller.get();
        ListView goods = (ListView) waitForRow(orders, sn, "取消订单").findViewById(R.id.order_item_lv_goods);
        // Tapping a goods row inside the order opens the order's detail screen.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        controller.pause().stop();
        OrderDetailActivity detail = launch(shadowOf(orders).getNextStartedActivity());
        waitUntil(() -> text(detail, R.id.tv_orderid).equals(sn));
        click(detail.findViewById(R.id.order_item_btn_cancel));
        confirm();
        waitUntil(detail::isFinishing);
        controller.restart().start().resume();
        // The order cancelled in the detail must be gone on return, so the shown tab reloads
        // instead of keeping its old rows.
        waitUntil(() -> visibleText(orders.getWindow().getDecorView()).contains("暂无相关订单"));
    }

    @Test
    public void aTabEmptyBeforeShowsItsNewOrdersAndALateReplyOfAnotherTabStaysOut() throws Exception {
        loggedInAs("1", "13800000000");
        String unpaid = placeOrder("1", "3");
        final MyOrderActivity orders = openOrders("stay_shipments");
        ViewPager pager = (ViewPager) orders.findViewById(R.id.my_coupon_pager);
        // Page 2 of the pager is the shipments tab.
        final View shipments = ((MyOrderActivity.OrderPagerAdapter) pager.getAdapter()).views.get(2);
        waitUntil(() -> visibleText(shipments).contains("暂无相关订单"));
        final String paid = placeOrder("1", "7");
        Orders.markPaid(server.shop, paid);
        // the all tab's request is still out when the user goes on to the shipments tab
        orders.findViewById(R.id.rbt_all_order).performClick();
        // Neither click runs the looper, so the two loads overlap; the shipments page must end
        // with the paid order alone, never the unpaid one from the all tab's reply.
        orders.findViewById(R.id.rbt_stay_shipments).performClick();
        waitUntil(() -> visibleText(shipments).contains(paid));
        assertFalse(visibleText(shipments).contains(unpaid));
        assertFalse(visibleText(shipments).contains("暂无相关订单"));
    }

    @SuppressWarnings("unchecked")
    public static void pull(PullToRefreshListView list, boolean up) throws Exception {
        // The pull listener is a private field of the library, so it is read by reflection and
        // called directly in place of a drag; if no OnRefreshListener2 is set, l is null and the
        // call throws.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
        if (up) {
            l.onPullUpToRefresh(list);
        } else {
            l.onPullDownToRefresh(list);
        }
    }

    @Test
    public void pagesOfTwentyAndABrokenReplyShowsTheEmptyTab() throws Exception {
        loggedInAs("1", "13800000000");
        // Makes 21 unpaid orders: the oldest with goods 3, then twenty with goods 10.
        String oldest = placeOrder("1", "3");
        for (int i = 0; i < 20; i++) {
            placeOrder("1", "10");
        }
        MyOrderActivity orders = openOrders("stay_pay");
        final PullToRefreshListView[] list = new PullToRefreshListView[1];
        // The one-element array lets the lambda keep the list it found; lists whose inner ListView
        // has no adapter yet are skipped.
        waitUntil(() -> (list[0] = (PullToRefreshListView) find(orders.getWindow().getDecorView(), v -> v instanceof PullToRefreshListView
                && ((PullToRefreshListView) v).getRefreshableView().getAdapter() != null)) != null);
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the order adapter is
        // unwrapped to count its orders.
        final MyOrderListAdapter adapter = (MyOrderListAdapter) ((HeaderViewListAdapter)
                list[0].getRefreshableView().getAdapter()).getWrappedAdapter();
        // Twenty rows without the oldest at index 19 show a first page of the newest twenty.
        assertEquals(20, adapter.getCount());
        assertFalse(oldest.equals(adapter.getOrder(19).getOrderSn()));

        // Pulling up fetches the next page, here just the oldest order at index 20 and no toast; a
        // further pull finds nothing more, toasts instead and leaves 21.
        pull(list[0], true);
        waitUntil(() -> adapter.getCount() == 21);
        assertEquals(oldest, adapter.getOrder(20).getOrderSn());
        assertNull(ShadowToast.getTextOfLatestToast());
        pull(list[0], true);
        waitForToast("已加载完毕");
        assertEquals(21, adapter.getCount());

        // a reply the list can't read shows the tab's empty page
        server.api("user", "getOrders", req -> ShopServer.ok("order_count", "1", "order_list", new JSONArray()));
        // order_count says 1 while the list is empty; a pull down reloads the first page and the
        // list is then hidden for the empty page.
        pull(list[0], false);
        waitUntil(() -> visibleText(orders.getWindow().getDecorView()).contains("暂无相关订单"));
        assertEquals(View.GONE, list[0].getVisibility());
    }

    @Test
    public void logisticsShowTheTraceNewestFirstAndTheReceipt() throws Exception {
        loggedInAs("1", "13800000000");
        String sn = placeOrder("1", "3");
        Orders.markPaid(server.shop, sn);
        Orders.ship(server.shop, sn);
        // The logistics record the server made when shipping gives the expected company and
        // invoice number.
        JSONObject sent = Orders.order(server.shop, sn).getJSONObject("logistics");

        final LogisticsMessageActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(),
                LogisticsMessageActivity.class).putExtra("orderSn", sn));
        waitUntil(() -> text(screen, R.id.tv_logistics_company).length() > 0);
        // Before receipt the status reads 未签收, checked together with the company and invoice
        // number.
        assertEquals(sent.getString("company") + sent.getString("invoice_no") + "未签收", text(screen, R.id.tv_logistics_company)
                + text(screen, R.id.tv_invoice_num) + text(screen, R.id.tv_logistics_status));
        ListView trace = (ListView) screen.findViewById(R.id.logistics_listview);
        // Four trace entries, newest first: the dispatch note on top and the outbound note last.
        assertEquals(4, trace.getAdapter().getCount());
        assertEquals("快件正在派送中，请保持电话畅通", ((ActionLog) trace.getAdapter().getItem(0)).getDescription());
        assertEquals("您的订单已出库，等待快递揽收", ((ActionLog) trace.getAdapter().getItem(3)).getDescription());

        // Confirms receipt straight over HTTP; a fresh screen must then show 已签收 and a new top
        // entry.
        HttpUtils.httpRequest(ApiUrls.confirmShippedUrl + "&userId=1&orderId="
                + Orders.order(server.shop, sn).getString("order_id") + "&sign=" + ApiUrls.appSign);
        final LogisticsMessageActivity again = launch(new Intent(RuntimeEnvironment.getApplication(),
                LogisticsMessageActivity.class).putExtra("orderSn", sn));
        waitUntil(() -> text(again, R.id.tv_logistics_status).equals("已签收"));
        assertTrue(((ActionLog) ((ListView) again.findViewById(R.id.logistics_listview)).getAdapter().getItem(0))
                .getDescription().startsWith("您的快件已签收"));

        // An order that was never shipped has no logistics and only gives a toast.
        launch(new Intent(RuntimeEnvironment.getApplication(), LogisticsMessageActivity.class)
                .putExtra("orderSn", placeOrder("1", "7")));
        waitForToast("暂无物流信息");
    }

    @Test
    public void chatFromTheOrdersAndTheOrderDetailGetsTheUserInfo() throws Exception {
        loggedInAs("1", "13800000000");
        String sn = placeOrder("1", "3");
        // Opens are counted from this start so opens in earlier tests don't matter.
        int opened = Unicorn.getOpenCount();
        MyOrderActivity orders = openOrders("all_order");
        click(orders.findViewById(R.id.ll_right));
        waitUntil(() -> Unicorn.getUserInfo() != null && Unicorn.getUserInfo().data != null);
        // From the list the chat user info holds the user's name but no order number; from the
        // detail it carries the order_sn.
        assertTrue(Unicorn.getUserInfo().data.contains("小明") && !Unicorn.getUserInfo().data.contains("orderSn"));
        assertEquals(opened + 1, Unicorn.getOpenCount());

        final OrderDetailActivity detail = launch(detailIntent(Orders.order(server.shop, sn), "0"));
        waitUntil(() -> text(detail, R.id.tv_orderid).equals(sn));
        // Cleared so the wait below passes only on info set by the detail screen.
        Unicorn.setUserInfo(null);
        click(detail.findViewById(R.id.ll_right));
        waitUntil(() -> Unicorn.getUserInfo() != null && Unicorn.getUserInfo().data != null);
        assertTrue(Unicorn.getUserInfo().data.contains(sn));
        assertEquals(opened + 2, Unicorn.getOpenCount());
    }
}
