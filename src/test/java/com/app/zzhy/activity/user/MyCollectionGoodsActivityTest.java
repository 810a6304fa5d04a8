/*
 * Drives the favourites screen against the test server: the user collects three goods over HTTP,
 * the screen is built, and the test then reads its rows, opens goods and deletes rows one by one.
 * Rows are matched by shown text through the helpers of MyOrdersTest, and every delete passes a
 * confirm dialog before the list shrinks. The final checks compare the last row with the
 * favourites the server still holds, then the empty page.
 */
package com.app.zzhy.activity.user;

import static com.app.zzhy.activity.user.MyOrdersTest.click;
import static com.app.zzhy.activity.user.MyOrdersTest.confirm;
import static com.app.zzhy.activity.user.MyOrdersTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.util.HttpUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.goods.GoodDetail;
import com.app.zzhy.config.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My favourites: open a goods, the off-shelf note, deleting with the badges of the goods left. */
@Config(qualifiers = "w360dp-h2000dp")
public class MyCollectionGoodsActivityTest extends ShopTestSupport {

    /**
     * Goes straight to the server over HTTP, so the favourites already exist when the screen first
     * loads them.
     */
    private static void collect(String goodsId) {
        HttpUtils.httpRequest(ApiUrls.collectGoodsUrl + "&userId=1&goodsId=" + goodsId + "&sign=" + ApiUrls.appSign);
    }

    @Test
    public void favouritesOpenTheGoodsAndDeleteLeavesTheRightBadges() throws Exception {
        loggedInAs("1", "13800000000");
        collect("3");
        collect("1");
        collect("12");
        MyCollectionGoodsActivity screen = Robolectric.buildActivity(MyCollectionGoodsActivity.class).setup().get();
        final View root = screen.getWindow().getDecorView();
        final ListView list = (ListView) screen.findViewById(R.id.collection_listview);
        // The assertions fix the row order: goods 1 is at position 1, and goods 3 (the row left at
        // the end) shows no off-shelf note, so the off-shelf row at position 0 is goods 12 and the
        // list runs newest collected first.
        waitUntil(() -> list.getChildCount() == 3);
        assertTrue(visibleText(list.getChildAt(0)).contains("已下架"));
        assertTrue(visibleText(list.getChildAt(1)).contains("热卖"));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodDetail.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("id"));
        assertEquals(ApiUrls.goodsUrl + "1&user_id=1", goods.getStringExtra("url"));
        // Tapping an off-shelf row starts no activity; it only opens a dialog with the note, which
        // confirm then closes.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该商品已下架"));
        confirm();

        // Rows are found by their goods names rather than by position, since each delete moves the
        // rows after it.
        click(rowWith(root, "Swisse").findViewById(R.id.img_delete));
        confirm();
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        click(rowWith(root, "爱他美").findViewById(R.id.img_delete));
        confirm();
        waitUntil(() -> list.getChildCount() == 1);
        String left = visibleText(list.getChildAt(0));
        assertTrue(left.contains("花王") && left.contains("包邮") && left.contains("新品"));
        assertFalse(left.contains("热卖") || left.contains("已下架"));
        // The server's favourites must match the one row left, so the deletes reached the server
        // and not just the list.
        assertEquals("[\"3\"]", server.shop.user("1").getJSONArray("favorites").toString());

        click(list.getChildAt(0).findViewById(R.id.img_delete));
        confirm();
        waitUntil(() -> visibleText(root).contains("您还没有收藏商品"));
        // After the last delete the empty text shows and the list itself is hidden.
        assertEquals(View.GONE, list.getVisibility());
    }
}
