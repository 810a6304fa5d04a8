/*
 * The stub shop server's consignee addresses (user state key "addresses": [{address_id,
 * consignee, user_idc, mobile, province, city, district, address, default}]); region names come
 * from the seed's "regions". The first address is the default until another is chosen.
 */
package shop.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the shop server's five consignee-address actions of module "user". Each handler first
 * looks up the user with req.shop.user and fails with a login message when there is none. It then
 * reads or changes the JSON array that Carts.list returns for key "addresses". The "default" flag
 * stays on one entry: updateAddress sets it on the first address added, setDefault moves it, and
 * drop hands it to the new first entry. out turns a stored entry into the reply shape, adding
 * names that regionOf finds by searching the seed's "regions".
 */
final class Addresses {

    private Addresses() {
    }

    /**
     * The action names differ from the method names; for example, "dropConsignee" is served by
     * drop.
     */
    static void register(ShopServer server) {
        server.api("user", "getDefaultAddress", Addresses::defaultAddress);
        server.api("user", "addressList", Addresses::addressList);
        server.api("user", "updateAddress", Addresses::updateAddress);
        server.api("user", "setDefaultAddress", Addresses::setDefault);
        server.api("user", "dropConsignee", Addresses::drop);
    }

    // ---- 默认收货地址 ----
    static Object defaultAddress(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        // An empty list has no entry flagged default, so it gets the "add an address" failure.
        JSONObject a = defaultOf(user);
        if (a == null) {
            return ShopServer.fail("请添加收货地址");
        }
        JSONObject o = out(req.shop, a);
        // The address fields go out at the top level with status "0" beside them, instead of being
        // wrapped by ShopServer.ok.
        o.put("status", "0");
        return o;
    }

    // ---- 地址列表（is_default "0" 为默认地址） ----
    static Object addressList(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        JSONArray list = new JSONArray();
        JSONArray all = Carts.list(user, "addresses");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            JSONObject o = out(req.shop, a);
            // Entries go out in stored order; for example, if the second of two addresses is the
            // default, they read is_default "1", then "0".
            o.put("is_default", a.optBoolean("default") ? "0" : "1");
            list.put(o);
        }
        return ShopServer.ok("list", list);
    }

    // ---- 新增 / 修改地址 ----
    static Object updateAddress(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        // Any action other than "update" or "add" fails here, before any field is checked.
        String action = req.p("action");
        JSONArray all = Carts.list(user, "addresses");
        JSONObject a;
        if (action.equals("update")) {
            // An unknown addressId fails before validation. Nothing is written until every check
            // below passes, so a failed update leaves the old values.
            a = Carts.find(all, "address_id", req.p("addressId"));
            if (a == null) {
                return ShopServer.fail("地址不存在");
            }
        } else if (action.equals("add")) {
            a = null;
        } else {
            return ShopServer.fail("参数错误");
        }
        // These four fields are trimmed before checking and stored trimmed. The checks run in
        // order, so only the first failing field's message is returned.
        String consignee = req.p("consignee").trim();
        String mobile = req.p("mobile").trim();
        String idc = req.p("userIdc").trim();
        String address = req.p("address").trim();
        if (consignee.isEmpty()) {
            return ShopServer.fail("请填写收货人姓名");
        }
        // The number must be "1" followed by exactly ten digits, eleven in all.
        if (!mobile.matches("1\\d{10}")) {
            return ShopServer.fail("手机号码格式不正确");
        }
        // This needs 17 digits and then a digit or an uppercase X; a lowercase x fails. No
        // checksum is computed.
        if (!idc.matches("\\d{17}[\\dX]")) {
            return ShopServer.fail("身份证号码不正确");
        }
        // The province is checked with no parent. The city's parent_id must equal provinceId, and
        // the district's must equal cityId. When the seed has no regions, any three usable ids
        // pass.
        if (!region(req.shop, req.p("provinceId"), "") || !region(req.shop, req.p("cityId"), req.p("provinceId"))
                || !region(req.shop, req.p("districtId"), req.p("cityId"))) {
            return ShopServer.fail("请选择所在地区");
        }
        if (address.isEmpty()) {
            return ShopServer.fail("请填写详细地址");
        }
        if (a == null) {
            // On add, the entry is flagged default only when the list was empty, so the first
            // address becomes the default. The new object is appended before its fields are
            // filled, and the puts below fill that same object.
            a = ShopServer.json("address_id", Carts.next(req.shop, "address.id", 1), "default", all.length() == 0);
            all.put(a);
        }
        a.put("consignee", consignee);
        a.put("mobile", mobile);
        a.put("user_idc", idc);
        a.put("province", req.p("provinceId"));
        a.put("city", req.p("cityId"));
        a.put("district", req.p("districtId"));
        a.put("address", address);
        return ShopServer.ok("msg", action.equals("add") ? "添加成功" : "修改成功");
    }

    // ---- 设为默认地址 ----
    static Object setDefault(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        JSONArray all = Carts.list(user, "addresses");
        JSONObject a = Carts.find(all, "address_id", req.p("addressId"));
        if (a == null) {
            return ShopServer.fail("地址不存在");
        }
        for (int i = 0; i < all.length(); i++) {
            // Identity (==), not equal content, picks the winner: the found entry gets true and
            // every other entry gets false. This leaves exactly one default even if several were
            // flagged before.
            all.getJSONObject(i).put("default", all.getJSONObject(i) == a);
        }
        return ShopServer.ok("msg", "设置成功");
    }

    // ---- 删除地址（删去默认地址时第一条成为默认） ----
    static Object drop(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        JSONArray all = Carts.list(user, "addresses");
        for (int i = 0; i < all.length(); i++) {
            // Only the first matching entry is removed. If it was the default, the entry now at
            // index 0 takes the flag; for example, dropping default A from [A, B, C] makes B the
            // default.
            if (all.getJSONObject(i).getString("address_id").equals(req.p("addressId"))) {
                boolean wasDefault = all.getJSONObject(i).optBoolean("default");
                all.remove(i);
                if (wasDefault && all.length() > 0) {
                    all.getJSONObject(0).put("default", true);
                }
                return ShopServer.ok("msg", "删除成功");
            }
        }
        return ShopServer.fail("地址不存在");
    }

    /**
     * Returns the first entry flagged default, or null when none is flagged.
     */
    static JSONObject defaultOf(JSONObject user) throws JSONException {
        JSONArray all = Carts.list(user, "addresses");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optBoolean("default")) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static int count(JSONObject user) throws JSONException {
        return Carts.list(user, "addresses").length();
    }

    /** The address with its region names, as the default address and the address list send it (and orders keep it). */
    static JSONObject out(Shop shop, JSONObject a) throws JSONException {
        // getString throws when a stored field is missing. An id that is not in the seed's regions
        // gets the name "".
        return ShopServer.json("address_id", a.getString("address_id"), "consignee", a.getString("consignee"),
                "user_idc", a.getString("user_idc"), "mobile", a.getString("mobile"),
                "province", a.getString("province"), "province_name", regionName(shop, a.getString("province")),
                "city", a.getString("city"), "city_name", regionName(shop, a.getString("city")),
                "district", a.getString("district"), "district_name", regionName(shop, a.getString("district")),
                "address", a.getString("address"));
    }

    /**
     * Whether id names a region of the seed under the given parent (any id but "" / "null" / "0"
     * while the seed has no regions).
     */
    private static boolean region(Shop shop, String id, String parent) throws JSONException {
        // The literal strings "null" and "0" are refused as ids, like an empty one.
        if (id.isEmpty() || id.equals("null") || id.equals("0")) {
            return false;
        }
        // Without a "regions" key in the seed, the parent is not checked at all.
        if (shop.seed.opt("regions") == null) {
            return true;
        }
        JSONObject r = regionOf(shop.seed.opt("regions"), id);
        // An empty parent skips the parent check, which is how provinces are checked.
        return r != null && (parent.isEmpty() || r.optString("parent_id").equals(parent));
    }

    static String regionName(Shop shop, String id) throws JSONException {
        JSONObject r = regionOf(shop.seed.opt("regions"), id);
        return r == null ? "" : r.optString("region_name");
    }

    /** The object with this region_id anywhere under the seed's regions. */
    private static JSONObject regionOf(Object node, String id) throws JSONException {
        // This is a depth-first search, so it works on a nested tree or a flat array alike. The
        // first object whose region_id equals id is returned, without searching below it. Values
        // that are neither objects nor arrays, including null, give null.
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (o.has("region_id") && o.optString("region_id").equals(id)) {
                return o;
            }
            for (java.util.Iterator<String> k = o.keys(); k.hasNext(); ) {
                JSONObject r = regionOf(o.get(k.next()), id);
                if (r != null) {
                    return r;
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.length(); i++) {
                JSONObject r = regionOf(a.get(i), id);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
