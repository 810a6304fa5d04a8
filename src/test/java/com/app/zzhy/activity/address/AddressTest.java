/*
 * Tests the address screens against user 1's addresses held in server.shop. The list screen shows
 * the rows, marks the default, hands a chosen address back, deletes a row and opens the edit form.
 * The add/edit form checks each field and then saves. Static helpers seed addresses through the
 * app's own update call, pick spinner items once their lists have loaded, and fill the four form
 * fields, so other tests can reuse them. Every result is read back from the server state, so a
 * save counts only once the server holds it.
 */
package com.app.zzhy.activity.address;

import static com.app.zzhy.activity.goods.ShopCartTest.rowOf;
import static com.app.zzhy.activity.goods.ShopCartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.util.HttpUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.model.Address2;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Addresses: the list (add, edit, set default, delete) and the add/edit form. */
public class AddressTest extends ShopTestSupport {

    /** Adds an address of user 1 in 北京市 北京市 朝阳区 through the shop's own call. */
    public static void addAddress(String consignee) throws Exception {
        // Sends action=add with an empty addressId straight to the update URL. The consignee and
        // the street are URL-encoded as UTF-8 so the Chinese text arrives intact.
        HttpUtils.httpRequest(ApiUrls.updateAddressUrl + "&provinceId=2&cityId=52&districtId=500&address="
                + URLEncoder.encode("建国路1号", "utf-8") + "&consignee=" + URLEncoder.encode(consignee, "utf-8")
                + "&mobile=13812345678&userIdc=11010519491231002X&userId=1&addressId=&action=add");
    }

    /**
     * Returns user 1's addresses in server order. A user with no addresses has no such entry, so
     * an empty array comes back and length() gives 0.
     */
    private JSONArray addresses() throws JSONException {
        JSONArray all = server.shop.user("1").optJSONArray("addresses");
        return all == null ? new JSONArray() : all;
    }

    /** Picks the item of the spinner once its list has come. */
    public static void pick(final Spinner spinner, final String name) {
        // The wait needs more than one item, so a list holding only its first entry is never
        // searched.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        // Every match is selected, so with duplicate names the last one wins. With no match the
        // selection stays as it was.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(name)) {
                spinner.setSelection(i);
            }
        }
        // advance(100) lets work started by the selection run before the caller picks the next
        // spinner.
        advance(100);
    }

    public static void fill(Activity form, String name, String mobile, String idCard, String address) {
        ((EditText) form.findViewById(R.id.edt_name)).setText(name);
        ((EditText) form.findViewById(R.id.edt_moble)).setText(mobile);
        ((EditText) form.findViewById(R.id.edt_id_card)).setText(idCard);
        ((EditText) form.findViewById(R.id.edt_xxdz)).setText(address);
    }

    /** Taps 保存 (the binder takes a second tap only after the main looper ran). */
    private static void save(Activity form) {
        form.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the error text that validation set on the field. Each bad-input step compares it.
     */
    private static CharSequence error(Activity form, int id) {
        return ((EditText) form.findViewById(id)).getError();
    }

    @Test
    public void listSetsDefaultForTheCallerDeletesAndEdits() throws Exception {
        loggedInAs("1", "13800000000");
        // The first address added becomes the default and the second does not, as the markers
        // asserted below show.
        addAddress("张三");
        addAddress("李四");
        final AddressListActivity chooser = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        final View root = chooser.getWindow().getDecorView();
        // Rows load asynchronously, so waiting for the second name means both rows are present.
        waitUntil(() -> text(root, "李四") != null);
        View zhang = rowOf(text(root, "张三"));
        View li = rowOf(text(root, "李四"));
        assertEquals(View.VISIBLE, zhang.findViewById(R.id.tv_is_default).getVisibility());
        assertEquals(View.GONE, li.findViewById(R.id.tv_is_default).getVisibility());
        assertEquals("北京市 北京市 朝阳区 建国路1号", text(zhang, "北京市").getText().toString());

        // Setting 李四 as default in this chooser also finishes it with RESULT_OK. The address comes
        // back in bundle "date" under key "date", and on the server the second address (index 1)
        // is now the default.
        li.findViewById(R.id.tv_modify_default).performClick();
        waitUntil(() -> chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Address2 chosen = (Address2) shadowOf(chooser).getResultIntent().getBundleExtra("date").getSerializable("date");
        assertEquals("李四", chosen.getConsignee());
        assertTrue(addresses().getJSONObject(1).getBoolean("default"));

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        final View root2 = list.getWindow().getDecorView();
        waitUntil(() -> text(root2, "张三") != null);
        // Once 张三 is deleted only 李四 remains, so it is index 0 on the server further down.
        rowOf(text(root2, "张三")).findViewById(R.id.img_delete).performClick();
        waitUntil(() -> text(root2, "张三") == null);
        assertEquals(1, addresses().length());

        // Tapping a row opens the form in edit mode, which is status 2. The add button at the end
        // uses status 1.
        rowOf(text(root2, "李四")).findViewById(R.id.ll_address_item).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(2, edit.getBundleExtra("bundle").getInt("status"));
        AddOrModifiAddresActivity form = launch(edit);
        assertEquals("李四", ((EditText) form.findViewById(R.id.edt_name)).getText().toString());
        // A county selection past position 0 shows the form has loaded the regions and restored
        // the saved district. The spinners are left alone, so the saved district stays 500.
        waitUntil(() -> ((Spinner) form.findViewById(R.id.county_spinner)).getSelectedItemPosition() > 0);
        advance(100);
        ((EditText) form.findViewById(R.id.edt_name)).setText("李四四");
        save(form);
        waitUntil(() -> form.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject saved = addresses().getJSONObject(0);
        assertEquals("李四四", saved.getString("consignee"));
        assertEquals("500", saved.getString("district"));

        list.findViewById(R.id.tv_add_address).performClick();
        assertEquals(1, shadowOf(list).getNextStartedActivity().getBundleExtra("bundle").getInt("status"));
    }

    @Test
    public void formRefusesBadInputThenAddsTheFirstAddressAsDefault() throws Exception {
        loggedInAs("1", "13800000000");
        Bundle add = new Bundle();
        add.putInt("status", 1);
        final AddOrModifiAddresActivity form = launch(new Intent(RuntimeEnvironment.getApplication(),
                AddOrModifiAddresActivity.class).putExtra("bundle", add));
        pick((Spinner) form.findViewById(R.id.province_spinner), "北京市");
        pick((Spinner) form.findViewById(R.id.city_spinner), "北京市");
        pick((Spinner) form.findViewById(R.id.county_spinner), "海淀区");

        // Each fill sets all four fields, so only one is wrong per step. In order: an empty name,
        // a 10-digit mobile, an ID number with an A among its digits, and an empty street address.
        fill(form, "", "13812345678", "11010519491231002X", "中关村1号");
        save(form);
        assertEquals("请输入姓名！", error(form, R.id.edt_name).toString());
        fill(form, "王五", "1381234567", "11010519491231002X", "中关村1号");
        save(form);
        assertEquals("请输入11位手机号码！", error(form, R.id.edt_moble).toString());
        fill(form, "王五", "13812345678", "1101051949123100AX", "中关村1号");
        save(form);
        assertEquals("请输入正确的身份证号码！", error(form, R.id.edt_id_card).toString());
        fill(form, "王五", "13812345678", "11010519491231002X", "");
        save(form);
        assertEquals("请输入详细地址！", error(form, R.id.edt_xxdz).toString());
        // None of the refused saves reached the server.
        advance(100);
        assertEquals(0, addresses().length());

        fill(form, "王五", "13812345678", "11010519491231002X", "中关村1号");
        save(form);
        waitUntil(() -> form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JSONObject saved = addresses().getJSONObject(0);
        // Picking 海淀区 saves district 501. As the user's first address it is also made the default.
        assertEquals("501", saved.getString("district"));
        assertTrue(saved.getBoolean("default"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSaveOrRegionLoadIsShownAsANetworkError() throws Exception {
        loggedInAs("1", "13800000000");
        Bundle add = new Bundle();
        add.putInt("status", 1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddOrModifiAddresActivity.class).putExtra("bundle", add);
        final AddOrModifiAddresActivity form = launch(open);
        pick((Spinner) form.findViewById(R.id.province_spinner), "北京市");
        pick((Spinner) form.findViewById(R.id.city_spinner), "北京市");
        pick((Spinner) form.findViewById(R.id.county_spinner), "海淀区");
        fill(form, "王五", "13812345678", "11010519491231002X", "中关村1号");
        // The update handler now answers with text that is not JSON. The form reports this as a
        // network error and stays open.
        server.api("user", "updateAddress", req -> "not json");
        save(form);
        waitUntil(() -> "请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        // Clears the earlier toast so the next wait cannot pass on it.
        ShadowToast.reset();
        server.api("region", "getRegions", req -> "not json");
        // Opening the same form again loads regions from the failing handler, which gives the same
        // toast.
        launch(open);
        waitUntil(() -> "请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
