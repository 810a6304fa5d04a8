/*
 * The stub shop server's coupons: the coupon types of the seed ("coupon_types": face value, lower
 * limit, dates, redeem codes coupon_sn, can_take from a goods or topic page), a user's coupons
 * (user state key "coupons": [{id, coupon_type_id, coupon_sn, source, status "0" unused | "1"
 * used, order_sn}], first filled from the seed's "user_coupons"), redeeming and taking them.
 */
package shop.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Coupons {

    private Coupons() {
    }

    static void register(ShopServer server) {
        server.api("user", "getAllCoupons", Coupons::allCoupons);
        server.api("user", "convetCoupon", Coupons::convert);
        server.api("goods", "getCouponOfGoods", Coupons::take);
    }

    // ---- 我的优惠券 orderType 1 未使用 / 2 已使用 / 3 已过期 ----
    static Object allCoupons(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        String type = req.p("orderType");
        JSONArray list = new JSONArray();
        JSONArray mine = of(req.shop, req.userId(), user);
        for (int i = mine.length() - 1; i >= 0; i--) {
            JSONObject c = mine.getJSONObject(i);
            JSONObject t = type(req.shop, c.getString("coupon_type_id"));
            if (t == null || !state(c, t).equals(type)) {
                continue;
            }
            list.put(ShopServer.json("id", c.getString("id"), "face_value", t.getString("face_value"),
                    "lower_limit_amount", t.getString("lower_limit_amount"),
                    "coupon_type_name", t.getString("coupon_type_name"), "start_time", t.getString("start_time"),
                    "end_time", t.getString("end_time"), "status_real", statusText(state(c, t)),
                    "type_name", t.getString("type_name")));
        }
        if (list.length() == 0) {
            return ShopServer.fail("没有优惠券");
        }
        return ShopServer.ok("count", String.valueOf(list.length()), "list", list);
    }

    // ---- 兑换优惠券码 ----
    static Object convert(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        String code = req.p("couponSn").trim();
        JSONObject t = null;
        JSONArray types = req.shop.seed.optJSONArray("coupon_types");
        for (int i = 0; types != null && i < types.length() && t == null; i++) {
            JSONArray codes = types.getJSONObject(i).optJSONArray("coupon_sn");
            for (int k = 0; codes != null && k < codes.length(); k++) {
                if (!code.isEmpty() && codes.getString(k).equalsIgnoreCase(code)) {
                    t = types.getJSONObject(i);
                    code = codes.getString(k);
                }
            }
        }
        if (t == null) {
            return ShopServer.fail("优惠券码不存在");
        }
        Set<String> redeemed = redeemed(req.shop);
        if (redeemed.contains(code)) {
            return ShopServer.fail("该优惠券码已被兑换");
        }
        if (t.getString("end_time").compareTo(today()) < 0) {
            return ShopServer.fail("该优惠券已过期");
        }
        redeemed.add(code);
        give(req.shop, of(req.shop, req.userId(), user), t, code, "redeem");
        return ShopServer.ok("msg", "兑换成功");
    }

    // ---- 在商品/专题页领取优惠券 ----
    static Object take(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        JSONObject t = type(req.shop, req.p("coupon_type_id"));
        if (t == null || !"1".equals(t.optString("can_take"))) {
            return ShopServer.fail("优惠券不存在");
        }
        if (t.getString("end_time").compareTo(today()) < 0) {
            return ShopServer.fail("优惠券已过期");
        }
        JSONArray mine = of(req.shop, req.userId(), user);
        for (int i = 0; i < mine.length(); i++) {
            JSONObject c = mine.getJSONObject(i);
            if (c.getString("coupon_type_id").equals(t.getString("coupon_type_id")) && "take".equals(c.optString("source"))) {
                return ShopServer.fail("您已领取过该优惠券");
            }
        }
        give(req.shop, mine, t, "", "take");
        return ShopServer.ok("msg", "领取成功");
    }

    private static void give(Shop shop, JSONArray mine, JSONObject t, String code, String source) throws JSONException {
        mine.put(ShopServer.json("id", Carts.next(shop, "coupon.id", 1), "coupon_type_id", t.getString("coupon_type_id"),
                "coupon_sn", code, "source", source, "status", "0", "order_sn", ""));
    }

    /** The user's coupons, first filled with the seed's user_coupons of that user id. */
    static JSONArray of(Shop shop, String userId, JSONObject user) throws JSONException {
        JSONArray mine = user.optJSONArray("coupons");
        if (mine == null) {
            mine = Carts.list(user, "coupons");
            JSONObject start = shop.seed.optJSONObject("user_coupons");
            JSONArray ids = start == null ? null : start.optJSONArray(userId);
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject t = type(shop, ids.getString(i));
                if (t != null) {
                    give(shop, mine, t, "", "gift");
                }
            }
        }
        return mine;
    }

    static JSONObject type(Shop shop, String typeId) throws JSONException {
        return Carts.find(shop.seed.optJSONArray("coupon_types"), "coupon_type_id", typeId);
    }

    /** "1" unused, "2" used, "3" expired. */
    static String state(JSONObject c, JSONObject t) throws JSONException {
        if ("1".equals(c.getString("status"))) {
            return "2";
        }
        return t.getString("end_time").compareTo(today()) < 0 ? "3" : "1";
    }

    private static String statusText(String state) {
        return state.equals("1") ? "未使用" : state.equals("2") ? "已使用" : "已过期";
    }

    /** The user's coupons usable on goods worth amount: unused, in date, lower limit reached; the largest first. */
    static List<JSONObject[]> usable(Shop shop, String userId, JSONObject user, double amount) throws JSONException {
        List<JSONObject[]> out = new ArrayList<JSONObject[]>();
        JSONArray mine = of(shop, userId, user);
        for (int i = 0; i < mine.length(); i++) {
            JSONObject c = mine.getJSONObject(i);
            JSONObject t = type(shop, c.getString("coupon_type_id"));
            if (t != null && state(c, t).equals("1") && t.getString("start_time").compareTo(today()) <= 0
                    && Carts.dbl(t.getString("lower_limit_amount"), 0) <= amount) {
                out.add(new JSONObject[] {c, t});
            }
        }
        Collections.sort(out, new Comparator<JSONObject[]>() {
            @Override
            public int compare(JSONObject[] a, JSONObject[] b) {
                return Double.compare(Carts.dbl(b[1].optString("face_value"), 0), Carts.dbl(a[1].optString("face_value"), 0));
            }
        });
        return out;
    }

    /** The coupon list of the settle screen. */
    static JSONArray settleList(List<JSONObject[]> usable) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject[] ct : usable) {
            JSONObject t = ct[1];
            list.put(ShopServer.json("id", ct[0].getString("id"), "face_value", t.getString("face_value"),
                    "lower_limit_amount", t.getString("lower_limit_amount"), "coupon_type_name", t.getString("coupon_type_name"),
                    "start_time_real", t.getString("start_time"), "end_time_real", t.getString("end_time"),
                    "status", "未使用", "type_name", t.getString("type_name")));
        }
        return list;
    }

    /** Unused coupons still in date. */
    static int unusedCount(Shop shop, String userId, JSONObject user) throws JSONException {
        int n = 0;
        JSONArray mine = of(shop, userId, user);
        for (int i = 0; i < mine.length(); i++) {
            JSONObject t = type(shop, mine.getJSONObject(i).getString("coupon_type_id"));
            if (t != null && state(mine.getJSONObject(i), t).equals("1")) {
                n++;
            }
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> redeemed(Shop shop) {
        Object s = shop.global.get("coupon.redeemed");
        if (s == null) {
            s = new HashSet<String>();
            shop.global.put("coupon.redeemed", s);
        }
        return (Set<String>) s;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
