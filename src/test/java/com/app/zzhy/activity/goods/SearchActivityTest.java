/*
 * Robolectric tests of SearchActivity for logged-in user 1. They check that history and hot words
 * are shown as tags, and that a hot word, a suggestion or typed text each start
 * CategoryResultActivity in keyword mode for a result. Each search is added to the front of the
 * user's stored history, and clearing empties it. tags() reads the shown tags of a flow layout, or
 * finds one tag by its text.
 */
package com.app.zzhy.activity.goods;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shop.stub.ShopServer;

public class SearchActivityTest extends ShopTestSupport {

    @Test
    public void searchShowsHistoryAndHotWordsRecordsSearchesAndClearsHistory() throws Exception {
        loggedInAs("1", "13800000000");
        // The stored history starts with one word, which is shown before any search.
        server.shop.user("1").put("search_keywords", new JSONArray().put("鱼油"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Hot words arrive asynchronously; the test waits for all six.
        waitUntil(() -> tags(search, R.id.flowlayout_hot).size() == 6);
        assertEquals(asList("鱼油"), tags(search, R.id.flowlayout_lately));

        // a hot word
        tags(search, R.id.flowlayout_hot, "纸尿裤").performClick();
        assertKeywordList(shadowOf(search).getNextStartedActivityForResult().intent, "纸尿裤");
        // Each search is added to the front of the stored history.
        waitUntil(() -> history().equals("[\"纸尿裤\",\"鱼油\"]"));
        // Answering the started result makes the screen reload its history row.
        shadowOf(search).receiveResult(new Intent(search, CategoryResultActivity.class), 11200, null);
        waitUntil(() -> tags(search, R.id.flowlayout_lately).equals(asList("纸尿裤", "鱼油")));

        // a suggestion while typing
        EditText box = (EditText) search.findViewById(R.id.edt_top);
        box.setText("口");
        // The suggestion popup for the typed text is filled asynchronously.
        waitUntil(() -> search.findViewById(R.id.pop_listview) != null
                && ((ListView) search.findViewById(R.id.pop_listview)).getAdapter() != null);
        ListView popup = (ListView) search.findViewById(R.id.pop_listview);
        assertEquals("口红", popup.getAdapter().getItem(0));
        popup.performItemClick(null, 0, 0);
        assertKeywordList(shadowOf(search).getNextStartedActivityForResult().intent, "口红");
        waitUntil(() -> history().startsWith("[\"口红\""));

        // typed words and 搜索
        box.setText("花王");
        search.findViewById(R.id.ll_right).performClick();
        assertKeywordList(shadowOf(search).getNextStartedActivityForResult().intent, "花王");
        waitUntil(() -> history().equals("[\"花王\",\"口红\",\"纸尿裤\",\"鱼油\"]"));

        // Clearing empties the stored history and shows the empty-history view.
        search.findViewById(R.id.delete).performClick();
        waitUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", history());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_laterly_null).getVisibility());
    }

    @Test
    public void historyShowsWithoutTheHotWords() throws Exception {
        loggedInAs("1", "13800000000");
        server.shop.user("1").put("search_keywords", new JSONArray().put("鱼油"));
        // Hot words are refused, yet the history tags must still appear.
        server.api("category", "getHotKeywords", req -> ShopServer.fail("暂无热门"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(() -> true);
        assertEquals(asList("鱼油"), tags(search, R.id.flowlayout_lately));
    }

    private String history() throws Exception {
        return server.shop.user("1").getJSONArray("search_keywords").toString();
    }

    private static void assertKeywordList(Intent intent, String keywords) {
        assertEquals(CategoryResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(keywords, intent.getBundleExtra("bundle").getString("keywords"));
        // CRA_STATUS 3 is the keyword mode of the result list.
        assertEquals(3, intent.getBundleExtra("bundle").getInt("CRA_STATUS"));
    }

    /** The texts of the shown tags of a flow layout. */
    private static List<String> tags(SearchActivity search, int flowId) {
        List<String> out = new ArrayList<String>();
        ViewGroup flow = (ViewGroup) search.findViewById(flowId);
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Hidden children are skipped, so only tags the user can see are returned.
            if (flow.getChildAt(i).getVisibility() == View.VISIBLE) {
                out.add(((TextView) flow.getChildAt(i)).getText().toString());
            }
        }
        return out;
    }

    private static View tags(SearchActivity search, int flowId, String text) {
        ViewGroup flow = (ViewGroup) search.findViewById(flowId);
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Visibility is not checked here, and a missing text fails the test.
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(text)) {
                return flow.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }
}
