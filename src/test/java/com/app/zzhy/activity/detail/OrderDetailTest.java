/*
 * Tests the order detail screen, the after-sale application and list, and the review screen
 * against user 1's orders in server.shop. Orders are placed, then moved through paid, shipped,
 * refunded or received, either directly on server.shop or through the app's own API URLs. Screens
 * are opened from the order list or from detailIntent and checked through their view texts. The
 * same two buttons, order_item_btn_pay and order_item_btn_cancel, change label and action with the
 * order's state, so each state is checked by label before a tap. The tall screen set in @Config
 * gives the lists room for their rows.
 */
package com.app.zzhy.activity.detail;

import static com.app.zzhy.activity.user.MyOrdersTest.click;
import static com.app.zzhy.activity.user.MyOrdersTest.confirm;
import static com.app.zzhy.activity.user.MyOrdersTest.detailIntent;
import static com.app.zzhy.activity.user.MyOrdersTest.openOrders;
import static com.app.zzhy.activity.user.MyOrdersTest.placeOrder;
import static com.app.zzhy.activity.user.MyOrdersTest.rowWith;
import static com.app.zzhy.activity.user.MyOrdersTest.text;
import static com.app.zzhy.activity.user.MyOrdersTest.waitForRow;
import static com.app.zzhy.activity.user.MyOrdersTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.app.util.HttpUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.goods.AfterSale;
import com.app.zzhy.activity.pay.PayActivity;
import com.app.zzhy.activity.user.MyOrderActivity;
import com.app.zzhy.config.ApiUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shop.stub.Orders;

/** Order detail, applying for after-sale and the after-sale list, reviewing an order. */
@Config(qualifiers = "w360dp-h2000dp")
public class OrderDetailTest extends ShopTestSupport {

    /**
     * Only VISIBLE counts, so GONE and INVISIBLE both read as not shown.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private JSONObject order(String sn) {
        return Orders.order(server.shop, sn);
    }

    /**
     * Brings an order to the received state. It is marked paid and shipped on the server, then
     * confirmed through confirmShippedUrl with the app sign.
     */
    private void received(String sn) throws Exception {
        Orders.markPaid(server.shop, sn);
        Orders.ship(server.shop, sn);
        HttpUtils.httpRequest(ApiUrls.confirmShippedUrl + "&userId=1&orderId=" + order(sn).getString("order_id")
                + "&sign=" + ApiUrls.appSign);
    }

    @Test
    public void detailFromTheOrderListShowsTheOrderAndTheButtonsOfItsType() throws Exception {
        loggedInAs("1", "13800000000");
        final String sn = placeOrder("1", "3");
        MyOrderActivity orders = openOrders("all_order");
        ListView goods = (ListView) waitForRow(orders, sn).findViewById(R.id.order_item_lv_goods);
        // Tapping the order's first goods row starts the detail screen, which is then launched
        // from that Intent.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        final OrderDetailActivity detail = launch(shadowOf(orders).getNextStartedActivity());
        waitUntil(() -> text(detail, R.id.tv_orderid).equals(sn));
        // Status, amount due, consignee and address are joined with "|" so one assertion checks
        // all four. An unpaid order reads 等待买家付款.
        assertEquals("等待买家付款|" + order(sn).getString("order_amount") + "|Li|北京市北京市朝阳区Road1", text(detail, R.id.tv_status)
                + "|" + text(detail, R.id.tv_should_price) + "|" + text(detail, R.id.tv_name) + "|" + text(detail, R.id.tv_address));
        // An unpaid order offers pay and cancel, but neither after-sale nor the logistics block.
        assertTrue(shown(detail, R.id.order_item_btn_pay) && shown(detail, R.id.order_item_btn_cancel));
        assertFalse(shown(detail, R.id.order_item_btn_after_sale) || shown(detail, R.id.ll_logistic_display));

        // Pay starts PayActivity with the order's amount. Comparing class name plus amount checks
        // both at once.
        click(detail.findViewById(R.id.order_item_btn_pay));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName() + order(sn).getString("order_amount"),
                pay.getComponent().getClassName() + pay.getStringExtra("order_amount"));
        // Cancelling goes through the confirm dialog. The screen then closes and the server marks
        // the order closed.
        click(detail.findViewById(R.id.order_item_btn_cancel));
        confirm();
        waitUntil(detail::isFinishing);
        assertEquals("closed", order(sn).getString("state"));

        // shipped: the last trace entry, confirm receipt
        final String shipped = placeOrder("1", "7");
        Orders.markPaid(server.shop, shipped);
        Orders.ship(server.shop, shipped);
        // Once shipped, the pay button reads 确认收货 and the cancel button reads 查看物流, and the newest
        // trace entry is shown. Confirming receipt closes the screen and the order becomes
        // received.
        final OrderDetailActivity second = launch(detailIntent(order(shipped), "0"));
        waitUntil(() -> text(second, R.id.order_item_btn_pay).equals("确认收货"));
        assertEquals("查看物流", text(second, R.id.order_item_btn_cancel));
        assertEquals("快件正在派送中，请保持电话畅通", text(second, R.id.tv_logistic_context));
        click(second.findViewById(R.id.order_item_btn_pay));
        waitUntil(second::isFinishing);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("received", order(shipped).getString("state"));
    }

    @Test
    public void shippingAndTaxNotesShowAsTheOrderSays() throws Exception {
        loggedInAs("1", "13800000000");
        String cheap = placeOrder("1", "10");
        // The order id appearing is the sign that the detail has loaded, and every detail wait in
        // this class uses it.
        final OrderDetailActivity detail = launch(detailIntent(order(cheap), "0"));
        waitUntil(() -> text(detail, R.id.tv_orderid).equals(cheap));
        // not free: the note shows, the fee is not struck
        assertTrue(shown(detail, R.id.img_yunfei) && !shown(detail, R.id.yunfei_delete_line));
        assertEquals("满99元包邮", text(detail, R.id.img_yunfei));
        // a taxed order shows its tax note
        String dear = placeOrder("1", "6");
        final OrderDetailActivity taxed = launch(detailIntent(order(dear), "0"));
        waitUntil(() -> text(taxed, R.id.tv_orderid).equals(dear));
        assertEquals("跨境综合税", text(taxed, R.id.tv_tariff));
        assertTrue(shown(taxed, R.id.tv_tariff) && !shown(taxed, R.id.tax_delete_line));
    }

    @Test
    public void afterSaleAppliedFromTheOrderListShowsInTheAfterSaleList() throws Exception {
        loggedInAs("1", "13800000000");
        // The order holds two goods, 3 and 7, so the application below covers both.
        String sn = placeOrder("1", "3", "7");
        Orders.markPaid(server.shop, sn);
        MyOrderActivity orders = openOrders("all_order");
        // A paid order's cancel button reads 申请售后 and starts the application screen.
        click(waitForRow(orders, sn, "申请售后").findViewById(R.id.order_item_btn_cancel));
        final ApplayAfterSaleActivity apply = launch(shadowOf(orders).getNextStartedActivity());
        click(apply.findViewById(R.id.rbt_returned_money));
        // Three taps on plus leave the count at 2, as the next assertion shows.
        for (int i = 0; i < 3; i++) {
            click(apply.findViewById(R.id.btn_cartadd));
        }
        assertEquals("2", text(apply, R.id.tv_add_cartnum));
        ((EditText) apply.findViewById(R.id.ed_after_sale_text)).setText("不想要了");
        click(apply.findViewById(R.id.btn_commit_applay));
        waitUntil(apply::isFinishing);
        assertEquals("售后申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject asked = order(sn).getJSONObject("after_sale");
        // The refund-only choice is sent as type 2, with number 2 and both goods ids joined as
        // "3-7".
        assertEquals("2|2|3-7|不想要了", asked.getString("type") + "|" + asked.getString("number") + "|"
                + asked.getString("goods_id") + "|" + asked.getString("reason"));

        AfterSale sales = launch(new Intent(RuntimeEnvironment.getApplication(), AfterSale.class));
        // The after-sale row shows the paid and in-progress states and the amount, and has no
        // buttons.
        View row = waitForRow(sales, sn, "买家已付款", "售后中", order(sn).getString("order_amount"));
        assertEquals(View.GONE, row.findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void afterSaleRulesAndDeletingRefundedOrders() throws Exception {
        loggedInAs("1", "13800000000");
        String a = placeOrder("1", "10");
        Orders.markPaid(server.shop, a);
        String b = placeOrder("1", "7");
        Orders.markPaid(server.shop, b);
        MyOrderActivity orders = openOrders("stay_shipments");
        click(waitForRow(orders, a).findViewById(R.id.order_item_btn_cancel));
        Intent applyA = shadowOf(orders).getNextStartedActivity();
        final ApplayAfterSaleActivity apply = launch(applyA);
        // Submitting checks type, then number, then reason, and each toast names the first one
        // missing. The screen stays open throughout.
        click(apply.findViewById(R.id.btn_commit_applay));
        waitForToast("请选择售后类型");
        click(apply.findViewById(R.id.rbt_returned_goods));
        click(apply.findViewById(R.id.btn_commit_applay));
        waitForToast("请选择申请数量");
        click(apply.findViewById(R.id.btn_cartadd));
        click(apply.findViewById(R.id.btn_commit_applay));
        waitForToast("请填写申请原因");
        assertFalse(apply.isFinishing());
        ((EditText) apply.findViewById(R.id.ed_after_sale_text)).setText("破损");
        click(apply.findViewById(R.id.btn_commit_applay));
        waitUntil(apply::isFinishing);
        // a new screen counts from 0 again, and the order is not taken twice
        ApplayAfterSaleActivity again = launch(applyA);
        // Relaunched from the saved applyA Intent, so it opens again for order a.
        click(again.findViewById(R.id.rbt_returned_goods));
        click(again.findViewById(R.id.btn_cartadd));
        assertEquals("1", text(again, R.id.tv_add_cartnum));
        ((EditText) again.findViewById(R.id.ed_after_sale_text)).setText("破损");
        click(again.findViewById(R.id.btn_commit_applay));
        waitForToast("该订单已申请售后");

        // Order b gets its application straight through the API. After both refunds, each row
        // lists only its own goods.
        HttpUtils.httpRequest(ApiUrls.saleApplicationUrl + "&userId=1&orderId=" + order(b).getString("order_id")
                + "&goodsId=7&number=1&type=2&reason=x&sign=" + ApiUrls.appSign);
        Orders.refund(server.shop, a);
        Orders.refund(server.shop, b);
        final AfterSale sales = launch(new Intent(RuntimeEnvironment.getApplication(), AfterSale.class));
        View rowA = waitForRow(sales, a, "交易关闭", "退款成功", "删除订单", order(a).getString("order_amount"), "乐天");
        View rowB = waitForRow(sales, b, "兰蔻");
        assertFalse(visibleText(rowB).contains("乐天"));

        // refused (already gone): the list stays and says why
        HttpUtils.httpRequest(ApiUrls.deleteOrderUrl + "&userId=1&orderId=" + order(b).getString("order_id")
                + "&sign=" + ApiUrls.appSign);
        // The order is already deleted on the server, so this tap and confirm are answered with
        // 订单不存在 and row a stays.
        click(rowB.findViewById(R.id.order_item_btn_pay));
        confirm();
        waitForToast("订单不存在");
        assertTrue(rowWith(sales.getWindow().getDecorView(), a) != null);

        // a closed order opened from the list deletes itself
        ListView goods = (ListView) rowA.findViewById(R.id.order_item_lv_goods);
        // Opened from the after-sale list, the closed order's pay button reads 删除订单. Confirming it
        // finishes the screen and sets deleted on the server.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        final OrderDetailActivity detail = launch(shadowOf(sales).getNextStartedActivity());
        waitUntil(() -> text(detail, R.id.tv_orderid).equals(a));
        assertEquals("删除订单", text(detail, R.id.order_item_btn_pay));
        click(detail.findViewById(R.id.order_item_btn_pay));
        confirm();
        waitUntil(detail::isFinishing);
        assertTrue(order(a).getBoolean("deleted"));
    }

    @Test
    public void reviewFromTheOrderDetailRatesEachGoodsAndTheOrderCountsAsReviewed() throws Exception {
        loggedInAs("1", "13800000000");
        String sn = placeOrder("1", "3", "7");
        // received takes the order through paid, shipped and confirmed, so the detail offers 去评价.
        received(sn);
        final OrderDetailActivity detail = launch(detailIntent(order(sn), "0"));
        waitUntil(() -> text(detail, R.id.order_item_btn_pay).equals("去评价"));
        click(detail.findViewById(R.id.order_item_btn_pay));
        final CommentActivity comment = launch(shadowOf(detail).getNextStartedActivity());
        final ListView rows = (ListView) comment.findViewById(R.id.goods_item_lv_goods);
        // Both goods rows must exist before their fields are filled. Only the first is rated (3),
        // so the second keeps its default, which is saved as 5.
        waitUntil(() -> rows.getChildCount() == 2);
        ((RatingBar) rows.getChildAt(0).findViewById(R.id.ratingBar1)).setRating(3);
        ((EditText) rows.getChildAt(0).findViewById(R.id.ed_comment_text)).setText("尺码合适");
        ((EditText) rows.getChildAt(1).findViewById(R.id.ed_comment_text)).setText("颜色好看");
        click(comment.findViewById(R.id.btn_bottom_comment));
        waitUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        StringBuilder said = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            JSONObject c = order(sn).getJSONArray("comments").getJSONObject(i);
            said.append(c.getString("goods_id")).append(c.getString("content")).append(c.getString("comment_rank")).append(';');
        }
        // Each comment is written as goods id, content and rank: goods 3 with 尺码合适 at 3, and goods
        // 7 with 颜色好看 at 5.
        assertEquals("3尺码合适3;7颜色好看5;", said.toString());

        // reviewed: off the 待评价 tab, no review button, a second review is refused
        final MyOrderActivity toReview = openOrders("stay_comment");
        waitUntil(() -> visibleText(toReview.getWindow().getDecorView()).contains("暂无相关订单"));
        View row = waitForRow(openOrders("all_order"), sn, "交易成功");
        assertFalse(visibleText(row).contains("去评价"));
        // detailIntent gets "1" here instead of "0". The reviewed detail then offers neither 去评价
        // nor 去付款.
        final OrderDetailActivity done = launch(detailIntent(order(sn), "1"));
        waitUntil(() -> text(done, R.id.tv_orderid).equals(sn));
        assertFalse(visibleText(done.getWindow().getDecorView()).contains("去评价"));
        assertFalse(visibleText(done.getWindow().getDecorView()).contains("去付款"));
        // The refusal of the repeated review is read from the msg field of the JSON answer.
        assertEquals("您已评价过该订单", new JSONObject(HttpUtils.httpRequest(ApiUrls.orderCommentUrl
                + "&userId=1&content=x&goodsId=3&commentRank=5&orderId=" + order(sn).getString("order_id")
                + "&sign=" + ApiUrls.appSign)).getString("msg"));
    }

    @Test
    public void anUnreadableDetailSaysSoAndShowsNoOrderButtons() throws Exception {
        loggedInAs("1", "13800000000");
        String sn = placeOrder("1", "3");
        // The detail call answers with text that is not JSON. The screen reports 数据异常 and keeps
        // the whole button bar hidden.
        server.api("order", "getOrderInfo", req -> "not json");
        OrderDetailActivity detail = launch(detailIntent(order(sn), "0"));
        waitForToast("数据异常");
        assertFalse(shown(detail, R.id.ll_btn));
    }
}
