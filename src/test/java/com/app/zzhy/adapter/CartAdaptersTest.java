/*
 * Drives the cart tab of MainActivity to check the group's total and its "结算(n件)" count after
 * selecting, editing, adding and deleting goods. openCart adds goods 9 and 10 for user 1 and opens
 * tab 3. goods and group find rows by their visible text through ShopCartTest helpers. tapTo
 * clicks a view, then waits until the group shows the expected total and count. The tall screen
 * qualifier gives room for every row to be drawn.
 */
package com.app.zzhy.adapter;

import static com.app.zzhy.activity.goods.ShopCartTest.addToCart;
import static com.app.zzhy.activity.goods.ShopCartTest.rowOf;
import static com.app.zzhy.activity.goods.ShopCartTest.shown;
import static com.app.zzhy.activity.goods.ShopCartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.fragment.ShopCartFm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The cart's shop groups (CartAdapter) and their goods rows (CartItemAdapter), shown on the cart tab. */
@Config(qualifiers = "w360dp-h2000dp")
public class CartAdaptersTest extends ShopTestSupport {

    /**
     * Window of the open main screen, set by openCart and searched by every lookup below.
     */
    private View root;

    /** Opens the cart tab with 乐天 (25.00) above 自然之宝 (89.00), one each, in the one group 国内发货. */
    private void openCart() {
        // CartAdapter's edit state is static, so a test run earlier could leave edit mode on; -1
        // turns it off.
        CartAdapter.setEditState(-1); // a new process starts out of edit mode
        loggedInAs("1", "13800000000");
        addToCart("9", 1);
        addToCart("10", 1);
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragmentId", 3));
        root = main.getWindow().getDecorView();
        waitUntil(() -> text(root, "乐天") != null && text(root, "自然之宝") != null);
    }

    private View goods(String name) {
        return rowOf(text(root, name));
    }

    private View group() {
        // The group row is the one holding the pay button, whose text starts with "结算(".
        return rowOf(text(root, "结算("));
    }

    private void tapTo(View v, String total, String count) {
        v.performClick();
        waitUntil(() -> total.equals(shown(group(), R.id.tv_toatal_price)) && count.equals(shown(group(), R.id.btn_gopay)));
    }

    private void edit() {
        text(root, "编辑").performClick();
        // Delete buttons show only in edit mode, so their visibility marks that the edited list
        // has been drawn.
        waitUntil(() -> goods("自然之宝").findViewById(R.id.cart_item_btn_delete).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnselectedGroupStaysUnselectedWhenTheListIsDrawnAgain() {
        openCart();
        tapTo(group().findViewById(R.id.img_select), "0.00", "结算(0件)");
        edit();
        // Switching to edit mode redraws the list. Advancing 100 ms lets that redraw run, so the
        // deselected group must still count nothing afterwards.
        advance(100);
        assertEquals("0.00", shown(group(), R.id.tv_toatal_price));
        assertEquals("结算(0件)", shown(group(), R.id.btn_gopay));
    }

    @Test
    public void deleteAndSelectAllCountTheChangedQuantity() {
        openCart();
        edit();
        // 乐天 goes to 2, giving 2 × 25.00 + 89.00 = 139.00 for 3 items. Deleting 自然之宝 leaves 50.00
        // for 2. Clearing and reselecting the group must then count the changed quantity of 2, not
        // the original 1.
        tapTo(goods("乐天").findViewById(R.id.btn_cartadd), "139.00", "结算(3件)");
        tapTo(goods("自然之宝").findViewById(R.id.cart_item_btn_delete), "50.00", "结算(2件)");
        tapTo(group().findViewById(R.id.img_select), "0.00", "结算(0件)");
        tapTo(group().findViewById(R.id.img_select), "50.00", "结算(2件)");
    }

    @Test
    public void deletingAnUnselectedGoodsKeepsTheTotalsAndTheOtherGoodsSelection() {
        openCart();
        edit();
        // Deselecting 乐天 leaves only 自然之宝, 89.00 for 1 item. Deleting the unselected 乐天 below must
        // not change either figure.
        tapTo(goods("乐天").findViewById(R.id.img_select), "89.00", "结算(1件)");
        goods("乐天").findViewById(R.id.cart_item_btn_delete).performClick();
        waitUntil(() -> text(root, "乐天") == null);
        assertEquals("89.00", shown(group(), R.id.tv_toatal_price));
        assertEquals("结算(1件)", shown(group(), R.id.btn_gopay));
        // 自然之宝 moved up a row and is still the selected one
        tapTo(goods("自然之宝").findViewById(R.id.img_select), "0.00", "结算(0件)");
    }

    @Test
    public void anUnreadableDeleteReplyClosesTheDialogAndSaysSo() {
        openCart();
        edit();
        // The delete handler is replaced with a reply that is not JSON. The fragment's static
        // dialog must be dismissed and a network toast shown.
        server.api("goods", "dropGoods", req -> "not json");
        goods("乐天").findViewById(R.id.cart_item_btn_delete).performClick();
        waitUntil(() -> "请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShopCartFm.dialog.isShowing());
    }
}
