/*
 * Tests the category tab of MainActivity, opened with the extra fragmentId=1, against the stub
 * shop server in the inherited server field. Each test builds the activity, waits for the left
 * list and the sub-category grid to fill, then checks what the adapters hold and which
 * CategoryResultActivity intents taps start. subCategory yields null until the grid has the asked
 * position, so it can be polled inside waitUntil. assertList checks a started intent's target, its
 * CRA_STATUS and the string extras inside its "bundle" extra.
 */
package com.app.zzhy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.goods.CategoryResultActivity;
import com.app.zzhy.model.Attribute;
import com.app.zzhy.model.LabelValue;
import com.app.zzhy.model.Option;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.stub.ShopServer;

public class GoodCateFmTest extends ShopTestSupport {

    @Test
    public void categoryTabListsTopCategoriesAndOpensGoodsLists() {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragmentId", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        ListView left = (ListView) main.findViewById(R.id.category_left_list);
        // Both are awaited because the left list and the first category's grid fill separately,
        // and checking either alone could read the other still empty.
        waitUntil(() -> left.getAdapter() != null && subCategory(main, 0) != null);
        assertEquals(4, left.getAdapter().getCount());
        assertEquals("美妆个护", ((LabelValue) left.getAdapter().getItem(1)).getLabel());
        assertEquals("奶粉", subCategory(main, 0).getLabel());

        left.performItemClick(null, 1, 1);
        // The grid still holds the old category's children, so the wait looks for the new first
        // label rather than just a non-null cell.
        waitUntil(() -> subCategory(main, 0) != null && subCategory(main, 0).getLabel().equals("面部护理"));
        GridView brands = (GridView) main.findViewById(R.id.gd_hot_brand);
        assertEquals("兰蔻", ((Attribute) brands.getAdapter().getItem(1)).getBrandName());

        ((GridView) main.findViewById(R.id.gd_category)).performItemClick(null, 1, 1);
        // Position 1 of the grid gives categoryId "22" with CRA_STATUS 2. A brand tap below gives
        // CRA_STATUS 1 with brandId and the parent categoryId "2".
        assertList(shadowOf(main).getNextStartedActivity(), 2, "categoryId", "22", "title", "彩妆");
        brands.performItemClick(null, 1, 1);
        assertList(shadowOf(main).getNextStartedActivity(), 1, "brandId", "4", "title", "兰蔻", "categoryId", "2");
        // The header image lists the selected top category itself, here categoryId "2" with
        // CRA_STATUS 2.
        main.findViewById(R.id.img_category_top).performClick();
        assertList(shadowOf(main).getNextStartedActivity(), 2, "categoryId", "2", "title", "美妆个护");
    }

    @Test
    public void categoriesArrivingWhileTheTabIsStoppedShowOnReturnAndAfterClosingAreDropped() {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragmentId", 1);
        ActivityController<MainActivity> main;
        synchronized (server.shop) { // the server answers only once the tab is in the background
            // The stub's reply waits on the same monitor, so the request sent during setup() is
            // answered only after stop() and the end of the block.
            main = Robolectric.buildActivity(MainActivity.class, tab).setup();
            main.pause().saveInstanceState(new Bundle()).stop();
        }
        waitUntil(() -> true); // the list arrives in the background
        // restart().resume() drives the same instance, so the grid checked is the one whose
        // fragment got the reply while stopped.
        main.restart().resume();
        MainActivity shown = main.get();
        waitUntil(() -> subCategory(shown, 0) != null);
        assertEquals("奶粉", subCategory(shown, 0).getLabel());

        synchronized (server.shop) { // and now only once it is closed
            main = Robolectric.buildActivity(MainActivity.class, tab).setup();
            // A fresh activity is destroyed before the monitor is released. No assertion follows,
            // so the test passes if the late reply raises nothing.
            main.pause().stop().destroy();
        }
        waitUntil(() -> true); // the list arrives after the tab is gone
    }

    @Test
    public void unreadableCategoriesCloseTheDialogAndTheHeaderWaitsForThem() {
        server.api("category", "getCategory", req -> ShopServer.ok());
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragmentId", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no categories read, the header tap starts nothing.
        main.findViewById(R.id.img_category_top).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Clears the first half's toast so the wait below cannot match it.
        ShadowToast.reset();
        server.api("category", "getAllCategory", req -> ShopServer.ok());
        Robolectric.buildActivity(MainActivity.class, tab).setup();
        waitUntil(() -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns null instead of throwing while the grid, its adapter or the asked position is
     * missing.
     */
    private static Option subCategory(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.gd_category);
        return grid == null || grid.getAdapter() == null || grid.getAdapter().getCount() <= position
                ? null : (Option) grid.getAdapter().getItem(position);
    }

    /**
     * keysAndValues alternate key and expected value, so its length must be even. Each value is
     * read with Bundle.getString.
     */
    private static void assertList(Intent intent, int mode, String... keysAndValues) {
        assertEquals(CategoryResultActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle");
        assertEquals(mode, bundle.getInt("CRA_STATUS"));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i + 1], bundle.getString(keysAndValues[i]));
        }
    }
}
