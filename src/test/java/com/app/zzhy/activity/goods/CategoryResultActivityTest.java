/*
 * Robolectric tests that drive CategoryResultActivity against the stub shop server and read its
 * goods back from the pull-to-refresh list. Each test builds a "bundle" extra with mode(): the int
 * CRA_STATUS picks the list kind (1 brand, 2 category, 3 keywords, 5 goodsId/methodId/psStyle, as
 * used here), and the string pairs are its parameters. open() launches the screen and then calls
 * settle(), which waits for the progress dialog to close, so assertions only run after a load has
 * been shown. names(), ids() and column() unwrap the header adapter and map each ProductDetail to
 * one field. pullUp() calls the screen's own pull-up listener, and addGoods() grows the stub seed
 * so that paging can be tested.
 */
package com.app.zzhy.activity.goods;

import static java.util.Arrays.asList;
import static com.app.zzhy.activity.user.MyOrdersTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.ProductDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.stub.ShopServer;

public class CategoryResultActivityTest extends ShopTestSupport {

    @Test
    public void categoryListShowsItsGoodsAndARowOpensGoodsDetail() {
        // The passed title is "母婴" but the header is asserted as "母婴用品", so the shown title is not
        // simply the title extra.
        CategoryResultActivity list = open(mode(2, "categoryId", "1", "title", "母婴"));
        assertEquals(asList("爱他美 婴儿配方奶粉1段 800g", "爱他美 白金版婴儿奶粉2段 800g",
                "花王 妙而舒纸尿裤 M64片", "花王 妙而舒拉拉裤 L44片"), names(list));
        assertEquals("母婴用品", ((TextView) list.findViewById(R.id.title)).getText().toString());

        // The list has one header row ahead of the goods, so position 2 is adapter index 1. That
        // is the 2段 milk powder, whose id is 2.
        rows(list).performItemClick(null, 2, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        // No user is logged in here, so the url ends with an empty user_id value.
        assertEquals(ApiUrls.goodsUrl + "2&user_id=", detail.getStringExtra("url"));
    }

    @Test
    public void brandKeywordSuggestionAndPromotionListsLoadTheirGoods() {
        // Brand mode (1) also receives a categoryId. Only the two goods of brand 4 are expected.
        CategoryResultActivity brand = open(mode(1, "brandId", "4", "title", "兰蔻", "categoryId", "2"));
        assertEquals(asList("兰蔻 小黑瓶精华肌底液 30ml", "兰蔻 菁纯丝绒口红 196"), names(brand));
        assertEquals("兰蔻", ((TextView) brand.findViewById(R.id.title)).getText().toString());

        CategoryResultActivity search = open(mode(3, "keywords", "奶粉"));
        assertEquals(asList("爱他美 婴儿配方奶粉1段 800g", "爱他美 白金版婴儿奶粉2段 800g"), names(search));
        // a suggestion for the typed word searches in place
        ((EditText) search.findViewById(R.id.edt_top)).setText("精");
        // The suggestion popup is filled asynchronously, so the test waits until both the list
        // view and its adapter exist.
        waitUntil(() -> search.findViewById(R.id.pop_listview) != null
                && ((ListView) search.findViewById(R.id.pop_listview)).getAdapter() != null);
        ListView popup = (ListView) search.findViewById(R.id.pop_listview);
        assertEquals("精华", popup.getAdapter().getItem(0));
        popup.performItemClick(null, 0, 0);
        // Tapping a suggestion reloads the list in place; settle() waits until the new results are
        // shown.
        settle();
        assertEquals(asList("资生堂 红腰子精华 50ml", "兰蔻 小黑瓶精华肌底液 30ml"), names(search));
        // the next keystroke asks for suggestions again
        ((EditText) search.findViewById(R.id.edt_top)).setText("兰");
        waitUntil(() -> true);
        // The same popup list view is read again, so its adapter is refreshed for "兰" instead of a
        // new popup being built.
        assertEquals("兰蔻", popup.getAdapter().getItem(0));

        // Mode 5 lists goods by goodsId, methodId and psStyle rather than by category or keyword.
        CategoryResultActivity combine = open(mode(5, "goodsId", "3", "methodId", "102", "psStyle", "2"));
        assertEquals(asList("花王 妙而舒纸尿裤 M64片", "花王 妙而舒拉拉裤 L44片", "兰蔻 菁纯丝绒口红 196"), names(combine));
        // its search icon opens the search screen
        tap(combine.findViewById(R.id.ll_right));
        assertEquals(SearchActivity.class.getName(), shadowOf(combine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedGuessYouLikeIsAskedForOnceAndABrokenReplyEndsTheLoad() {
        // A one-element array serves as a counter that the lambda can increment.
        final int[] asked = new int[1];
        server.api("category", "getRecommendGoodsList", req -> {
            asked[0]++;
            return ShopServer.fail("暂无商品");
        });
        open(mode(3, "keywords", "没有这种东西"));
        // Exactly one request means the refusal is shown as-is and is not retried.
        assertEquals(1, asked[0]);

        // An ok reply that carries only pageCount and no goods is treated as broken, and the
        // screen shows the network toast.
        server.api("category", "getGoodsList", req -> ShopServer.ok("pageCount", "1"));
        open(mode(3, "keywords", "奶粉"));
        assertEquals("请检查网络连接！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlinePullsEndTheirSpinnerAndThePageIsAskedForAgain() throws Exception {
        addGoods(25, "奶粉");
        CategoryResultActivity search = open(mode(3, "keywords", "奶粉"));
        PullToRefreshListView view = (PullToRefreshListView) search.findViewById(R.id.plv_cate_res);
        ConnectivityManager connectivity = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // A null active network makes the screen behave as offline.
        network.setActiveNetworkInfo(null);
        // This starts the spinner; the argument only controls scrolling. The offline pull must
        // stop it again.
        view.setRefreshing(false);
        pullUp(search);
        assertFalse(view.isRefreshing());
        network.setActiveNetworkInfo(online);
        pullUp(search);
        // 27 = the 2 seed goods matching "奶粉" plus the 25 added ones: the first page of 20 plus
        // the 7 left over.
        assertEquals(27, names(search).size());

        network.setActiveNetworkInfo(null);
        view.setRefreshing(false);
        // An offline pull-down empties the list and must end its spinner.
        pull(view, false);
        settle();
        assertFalse(view.isRefreshing());
        // the user scrolls the emptied list
        rows(search).scrollListBy(300);
        settle();
        assertEquals(0, names(search).size());
    }

    @Test
    public void anEmptyResultFallsBackToGuessYouLike() {
        CategoryResultActivity search = open(mode(3, "keywords", "没有这种东西"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_date_null).getVisibility());
        assertEquals("没有这种东西", ((TextView) search.findViewById(R.id.tv_date_null)).getText().toString());
        // all goods, the best sellers first
        assertEquals(asList("10", "3", "8", "1", "4", "9", "2", "6", "5", "7", "11"), ids(search));
    }

    @Test
    public void sortingBySalesAndByPriceBothWays() {
        CategoryResultActivity list = open(mode(2, "categoryId", "1", "title", ""));
        assertEquals(asList("3", "1", "4", "2"), sortBy(list, R.id.rbt_sales_volume));
        // Tapping the price button a second time gives exactly the reverse of the first order.
        assertEquals(asList("3", "4", "1", "2"), sortBy(list, R.id.rbt_price));
        assertEquals(asList("2", "1", "4", "3"), sortBy(list, R.id.rbt_price));
        assertEquals(asList("1", "2", "3", "4"), sortBy(list, R.id.rbt_synthesize));
        // offline no row is left to open goods the list no longer holds
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(asList(), sortBy(list, R.id.rbt_sales_volume));
    }

    @Test
    public void pullUpPagesToTheEndAndANewSearchOrPriceFlipStartsAtPageOne() throws Exception {
        addGoods(25, "奶粉");
        CategoryResultActivity search = open(mode(3, "keywords", "奶粉"));
        assertEquals(20, names(search).size());
        pullUp(search);
        assertEquals(27, names(search).size());
        // Index 26 is the last added goods, so the added goods come after the seed goods.
        assertEquals("奶粉样品24", names(search).get(26));
        pullUp(search);
        // A pull past the last page only toasts; the count stays at 27.
        assertEquals("已加载完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(27, names(search).size());

        // a new keyword search from page 2 shows its first page
        ((EditText) search.findViewById(R.id.edt_top)).setText("样品");
        // In keyword mode ll_right searches the typed text. "样品" matches the 25 added goods, and
        // only the first 20 are shown.
        search.findViewById(R.id.ll_right).performClick();
        settle();
        assertEquals(20, names(search).size());
        assertEquals("奶粉样品0", names(search).get(0));

        // a price flip from page 2 shows its first page
        sortBy(search, R.id.rbt_price);
        pullUp(search);
        assertEquals(20, sortBy(search, R.id.rbt_price).size());
    }

    @Test
    public void listTagsShowTheirOwnTexts() {
        View row = firstRow(open(mode(3, "keywords", "白金")));
        assertEquals("新品", ((TextView) row.findViewById(R.id.item_status_new)).getText().toString());
        assertEquals("热卖", ((TextView) row.findViewById(R.id.item_status_hot)).getText().toString());
        // The postage tag is hidden for goods without free shipping, while the other tags show
        // their own texts.
        assertEquals(View.GONE, row.findViewById(R.id.item_status_postage).getVisibility());
        row = firstRow(open(mode(3, "keywords", "纸尿裤 M64")));
        assertEquals("包邮", ((TextView) row.findViewById(R.id.item_status_postage)).getText().toString());
    }

    // ---- helpers ----

    static Bundle mode(int status, String... keysAndValues) {
        Bundle bundle = new Bundle();
        bundle.putInt("CRA_STATUS", status);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    private static CategoryResultActivity open(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryResultActivity.class)
                .putExtra("bundle", bundle);
        // setup() runs the activity through create, start and resume; settle() then waits for the
        // first load.
        CategoryResultActivity activity = Robolectric.buildActivity(CategoryResultActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Waits until the screen's last load has been shown (its progress dialog closed). */
    static void settle() {
        // If no dialog has been shown yet, the screen also counts as settled.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static ListView rows(CategoryResultActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.plv_cate_res)).getRefreshableView();
    }

    private static ListAdapter adapter(ListView rows) {
        ListAdapter adapter = rows.getAdapter();
        // The header wrapper is removed so that getItem indexes start at the first goods.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static List<String> names(CategoryResultActivity activity) {
        return column(activity, ProductDetail::getGoodsName);
    }

    private static List<String> ids(CategoryResultActivity activity) {
        return column(activity, ProductDetail::getGoodsId);
    }

    private static List<String> column(CategoryResultActivity activity, Function<ProductDetail, String> key) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = adapter(rows(activity));
        // A list with no adapter yields an empty list rather than failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(key.apply((ProductDetail) adapter.getItem(i)));
        }
        return out;
    }

    private static List<String> sortBy(CategoryResultActivity list, int button) {
        list.findViewById(button).performClick();
        settle();
        return ids(list);
    }

    private static View firstRow(CategoryResultActivity list) {
        // A null convertView makes the adapter build a fresh row for index 0.
        return adapter(rows(list)).getView(0, null, rows(list));
    }

    /** Pulls the list up as the user would, through the listener the screen set. */
    @SuppressWarnings("unchecked")
    private static void pullUp(CategoryResultActivity activity) throws Exception {
        PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.plv_cate_res);
        // The listener is read from a private field of the library by name, so renaming that field
        // breaks this helper.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view)).onPullUpToRefresh(view);
        settle();
    }

    /** Adds n on-sale goods named "<word>样品0".. to the seed, after the seed goods. */
    private void addGoods(int n, String word) throws Exception {
        JSONArray all = server.shop.seed.getJSONArray("goods");
        for (int i = 0; i < n; i++) {
            // Each added goods is a JSON copy of the first seed goods, so edits never touch the
            // original. Ids from 100 keep clear of the seed ids 1 to 11.
            JSONObject g = new JSONObject(all.getJSONObject(0).toString());
            g.put("goods_id", String.valueOf(100 + i)).put("goods_name", word + "样品" + i).put("keywords", word + " 样品");
            all.put(g);
        }
    }
}
