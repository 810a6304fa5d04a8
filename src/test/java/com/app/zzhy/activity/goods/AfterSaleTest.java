/*
 * Tests the paging of the after-sale list against the shop server. Twenty-one orders in after-sale
 * fill a first page of 20 rows. A pull made offline, or while the extra row is hidden, must keep
 * those 20 rows, and a later pull adds the 21st. A pull-down made offline ends with an empty list.
 * Network state is switched through the shadow ConnectivityManager.
 */
package com.app.zzhy.activity.goods;

import static com.app.zzhy.activity.user.MyOrdersTest.placeOrder;
import static com.app.zzhy.activity.user.MyOrdersTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.app.util.HttpUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.config.ApiUrls;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shop.stub.Orders;

public class AfterSaleTest extends ShopTestSupport {

    /**
     * The ListView wraps its adapter to add header and footer views, so the wrapped adapter's
     * count is the number of order rows alone.
     */
    private static int rows(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void aPageNotLoadedKeepsTheRowsAndIsAskedForAgainAndAnOfflinePullDownEmptiesTheList() throws Exception {
        loggedInAs("1", "13800000000");
        String sn = placeOrder("1", "3");
        Orders.markPaid(server.shop, sn);
        JSONObject order = Orders.order(server.shop, sn);
        HttpUtils.httpRequest(ApiUrls.saleApplicationUrl + "&userId=1&orderId=" + order.getString("order_id")
                + "&goodsId=3&number=1&type=2&reason=x&sign=" + ApiUrls.appSign);
        JSONArray all = server.shop.user("1").getJSONArray("orders");
        // Twenty copies of the applied order get ids 900 to 919 and sns AS0 to AS19. Together with
        // the original they make 21 rows against a first page of 20.
        for (int i = 0; i < 20; i++) {
            all.put(new JSONObject(order.toString()).put("order_id", String.valueOf(900 + i)).put("order_sn", "AS" + i));
        }
        AfterSale sales = launch(new Intent(RuntimeEnvironment.getApplication(), AfterSale.class));
        final PullToRefreshListView list = (PullToRefreshListView) sales.findViewById(R.id.my_after_sale_listview);
        waitUntil(() -> list.getRefreshableView().getAdapter() != null && rows(list) == 20);

        // offline, then page 2 is gone for a moment
        ConnectivityManager connectivity = (ConnectivityManager) sales.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(list, true);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Hiding index 1 leaves the server one row short. This pull therefore finds no second
        // page, and the 20 rows shown must stay.
        all.getJSONObject(1).put("deleted", true);
        pull(list, true);
        waitUntil(() -> true);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(20, rows(list));
        // With the row restored, the next pull brings the 21st row.
        all.getJSONObject(1).put("deleted", false);
        pull(list, true);
        waitUntil(() -> rows(list) == 21);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.setRefreshing(false);
        pull(list, false);
        waitUntil(() -> true);
        // the user scrolls the list
        list.getRefreshableView().scrollListBy(300);
        waitUntil(() -> true);
        // Offline, the pull-down with refreshing stopped, followed by the scroll, leaves the list
        // with no rows.
        assertEquals(0, rows(list));
    }
}
