/*
 * The stub shop server's cart: the per-user cart (user state key "cart": [{rec_id, goods_id,
 * goods_number}]), its prices, tax and promotions (seed "promotions", "cart_rules"), and the
 * goods-of-a-promotion list. Also the shared helpers of Orders, Coupons and Addresses.
 */
package shop.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Carts {

    private Carts() {
    }

    static void register(ShopServer server) {
        server.api("cart", "getCartGoodsNumber", Carts::cartGoodsNumber);
        server.api("cart", "getOrderGoodsList", Carts::orderGoodsList);
        server.api("cart", "checkOrderAmount", Carts::checkOrderAmount);
        server.api("goods", "addToCart", Carts::addToCart);
        server.api("goods", "updateGoodsNumber", Carts::updateGoodsNumber);
        server.api("goods", "dropGoods", Carts::dropGoods);
        server.api("category", "getCombineGoods", Carts::combineGoods);
    }

    /** The user's cart line of a goods: null, or an object with "rec_id" and "goods_number". */
    public static JSONObject lineOf(Shop shop, String userId, String goodsId) {
        synchronized (shop) {
            try {
                JSONObject user = shop.user(userId);
                if (user == null) {
                    return null;
                }
                JSONObject line = find(list(user, "cart"), "goods_id", goodsId);
                return line == null ? null
                        : ShopServer.json("rec_id", line.getString("rec_id"), "goods_number", line.getString("goods_number"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- 购物车数量 ----
    static Object cartGoodsNumber(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        int n = 0;
        if (user != null) {
            JSONArray cart = list(user, "cart");
            for (int i = 0; i < cart.length(); i++) {
                n += intOf(cart.getJSONObject(i).getString("goods_number"), 0);
            }
        }
        return ShopServer.ok("number", String.valueOf(n));
    }

    // ---- 购物车列表，按配送方式分组 ----
    static Object orderGoodsList(ShopServer.Req req) throws JSONException {
        JSONObject rules = rules(req.shop);
        JSONObject reply = ShopServer.json("shipping_limit", rules.getString("shipping_limit"),
                "shipping_info", rules.getString("shipping_info"), "tax_limit", rules.getString("tax_limit"),
                "is_free", rules.getString("is_free"), "orderList", new JSONArray());
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            reply.put("status", "1");
            reply.put("msg", "请先登录");
            return reply;
        }
        String userId = req.userId();
        Map<String, List<Line>> groups = new LinkedHashMap<String, List<Line>>();
        for (Line l : cartLines(req.shop, user)) {
            String ps = l.goods.getString("ps_style_id");
            if (!groups.containsKey(ps)) {
                groups.put(ps, new ArrayList<Line>());
            }
            groups.get(ps).add(l);
        }
        List<String> order = new ArrayList<String>(groups.keySet());
        Collections.sort(order);
        JSONArray orderList = reply.getJSONArray("orderList");
        for (String ps : order) {
            List<Line> lines = groups.get(ps);
            List<Promo> promos = promotions(req.shop, lines, ps);
            JSONArray goodsList = new JSONArray();
            for (Line l : lines) {
                if (promoOf(promos, l) == null) {
                    goodsList.put(row(req.shop, userId, l, ""));
                }
            }
            JSONObject acts = new JSONObject();
            double saleSaving = 0;
            for (Promo p : promos) {
                JSONArray rows = new JSONArray();
                for (Line l : p.lines) {
                    rows.put(row(req.shop, userId, l, p.def.getString("pro_id")));
                }
                String msg = p.msg(true);
                acts.put(p.def.getString("method_id"), ShopServer.json("msg", msg, msg, rows,
                        "total_price", money(p.sum - p.discount), "is_ok", p.met ? "1" : "0",
                        "store_id", p.def.getString("store_id"), "method_id", p.def.getString("method_id")));
                saleSaving += p.discount;
            }
            if (acts.length() > 0) {
                goodsList.put(acts);
            }
            double price = 0, market = 0;
            int count = 0;
            for (Line l : lines) {
                price += l.price * l.qty;
                market += dbl(l.goods.optString("market_price"), l.price) * l.qty;
                count += l.qty;
            }
            double saving = Math.max(0, market - price);
            JSONObject info = ShopServer.json("goods_price", money(price), "market_price", money(market),
                    "saving", money(saving), "save_rate", market > 0 ? Math.round(saving * 100 / market) + "%" : "0%",
                    "goods_amount", money(price), "real_goods_count", String.valueOf(count),
                    "virtual_goods_count", "0", "ps_style", psName(req.shop, ps), "ps_style_id", ps,
                    "sale_saving", money(saleSaving));
            orderList.put(ShopServer.json("goods_list", goodsList, "order_info", info));
        }
        if (orderList.length() == 0) {
            reply.put("status", "1");
            reply.put("msg", "购物车中还没有商品");
        } else {
            reply.put("status", "0");
        }
        return reply;
    }

    /** One cart row as the cart screen reads it (32 keys). */
    private static JSONObject row(Shop shop, String userId, Line l, String proId) throws JSONException {
        JSONObject g = l.goods;
        String ps = g.getString("ps_style_id");
        double rate = taxRate(g);
        return ShopServer.json("rec_id", l.recId, "tax_fee", money(taxFee(g)), "user_id", userId,
                "session_id", "", "goods_id", g.getString("goods_id"), "goods_sn", g.optString("goods_sn"),
                "product_id", "0", "goods_name", g.getString("goods_name"),
                "market_price", g.optString("market_price"), "goods_price", money(l.price),
                "goods_number", String.valueOf(l.qty), "goods_attr", "", "is_real", "1", "extension_code", "",
                "parent_id", "0", "rec_type", "0", "is_gift", "0", "is_shipping", g.optString("is_shipping", "0"),
                "can_handsel", "0", "goods_attr_id", "", "tax_rate", g.optString("tax_rate", "0"), "ps_style", ps,
                "goods_sources", "", "store_id", ps, "commission", "0", "is_promote", g.optString("is_promote", "0"),
                "pid", "0", "subtotal", money(l.price * l.qty), "tax_rate_formated", num(rate * 100) + "%",
                "goods_thumb", g.optString("goods_thumb"), "goodsnum", String.valueOf(stock(g)), "pro_id", proId);
    }

    // ---- 结算金额检查（配送方式 3 之外受单笔限额约束） ----
    static Object checkOrderAmount(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        String ps = req.p("psStyle");
        List<String> ids = csv(req.p("goodsId"));
        double amount = 0;
        for (Line l : cartLines(req.shop, user)) {
            boolean chosen = ids.isEmpty() ? ps.equals(l.goods.getString("ps_style_id")) : ids.contains(l.goods.getString("goods_id"));
            if (chosen) {
                amount += l.price * l.qty;
            }
        }
        JSONObject rules = rules(req.shop);
        if (!"3".equals(ps) && amount > intOf(rules.getString("shipping_limit"), Integer.MAX_VALUE)) {
            return ShopServer.fail(rules.getString("shipping_info"));
        }
        return ShopServer.ok("amount", money(amount), "shipping_limit", rules.getString("shipping_limit"));
    }

    // ---- 加入购物车（累加数量） ----
    static Object addToCart(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        JSONObject g = req.shop.goods(req.p("goodsId"));
        if (g == null || !"1".equals(g.optString("is_on_sale", "1"))) {
            return ShopServer.fail("商品已下架");
        }
        int qty = req.p("goodsNumber").isEmpty() ? 1 : intOf(req.p("goodsNumber"), 0);
        if (qty < 1) {
            return ShopServer.fail("购买数量有误");
        }
        JSONArray cart = list(user, "cart");
        JSONObject line = find(cart, "goods_id", g.getString("goods_id"));
        int have = line == null ? 0 : intOf(line.getString("goods_number"), 0);
        if (have + qty > stock(g)) {
            return ShopServer.fail("库存不足");
        }
        if (line == null) {
            cart.put(ShopServer.json("rec_id", next(req.shop, "cart.rec_id", 1), "goods_id", g.getString("goods_id"),
                    "goods_number", String.valueOf(qty)));
        } else {
            line.put("goods_number", String.valueOf(have + qty));
        }
        return ShopServer.ok("msg", "加入购物车成功");
    }

    // ---- 修改购物车数量（绝对数量） ----
    static Object updateGoodsNumber(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        JSONArray cart = list(user, "cart");
        JSONObject line = req.p("recId").isEmpty() ? null : find(cart, "rec_id", req.p("recId"));
        if (line == null) {
            line = find(cart, "goods_id", req.p("goodsId"));
        }
        if (line == null) {
            return ShopServer.fail("购物车中没有该商品");
        }
        JSONObject g = req.shop.goods(line.getString("goods_id"));
        int qty = intOf(req.p("goodsNumber"), 0);
        if (qty < 1) {
            return ShopServer.fail("数量不能少于1件");
        }
        if (g == null || qty > stock(g)) {
            return ShopServer.fail("库存不足");
        }
        line.put("goods_number", String.valueOf(qty));
        String ps = g.getString("ps_style_id");
        List<Line> lines = new ArrayList<Line>();
        for (Line l : cartLines(req.shop, user)) {
            if (ps.equals(l.goods.getString("ps_style_id"))) {
                lines.add(l);
            }
        }
        JSONArray active = new JSONArray();
        for (Promo p : promotions(req.shop, lines, ps)) {
            active.put(ShopServer.json("method_id", p.def.getString("method_id"), "store_id", p.def.getString("store_id"),
                    "msg", p.msg(false)));
        }
        return ShopServer.ok("msg", "修改成功", "return_msg", active.length() == 0 ? "" : active.toString());
    }

    // ---- 删除购物车商品 ----
    static Object dropGoods(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        JSONArray cart = list(user, "cart");
        for (int i = 0; i < cart.length(); i++) {
            if (cart.getJSONObject(i).getString("goods_id").equals(req.p("goodsId"))) {
                cart.remove(i);
                return ShopServer.ok("msg", "删除成功");
            }
        }
        return ShopServer.fail("购物车中没有该商品");
    }

    /** Removes the given goods from the user's cart (after an order). */
    static void removeFromCart(JSONObject user, List<String> goodsIds) throws JSONException {
        JSONArray cart = list(user, "cart");
        for (int i = cart.length() - 1; i >= 0; i--) {
            if (goodsIds.contains(cart.getJSONObject(i).getString("goods_id"))) {
                cart.remove(i);
            }
        }
    }

    // ---- 活动商品（凑单）列表 ----
    static Object combineGoods(ShopServer.Req req) throws JSONException {
        JSONObject def = promotion(req.shop, req.p("method_id"));
        if (def == null) {
            return ShopServer.fail("活动不存在");
        }
        List<JSONObject> goods = new ArrayList<JSONObject>();
        JSONArray ids = def.getJSONArray("goods_ids");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject g = req.shop.goods(ids.getString(i));
            if (g != null && "1".equals(g.optString("is_on_sale", "1"))) {
                goods.add(g);
            }
        }
        final String sort = req.p("orderSort");
        final boolean asc = "asc".equals(req.p("orderType"));
        Collections.sort(goods, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                if ("2".equals(sort)) {
                    return intOf(b.optString("sales"), 0) - intOf(a.optString("sales"), 0);
                } else if ("3".equals(sort)) {
                    int c = Double.compare(price(a), price(b));
                    return asc ? c : -c;
                }
                return intOf(a.optString("goods_id"), 0) - intOf(b.optString("goods_id"), 0);
            }
        });
        int size = 20;
        int pages = Math.max(1, (goods.size() + size - 1) / size);
        int page = Math.max(1, intOf(req.p("page"), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(goods.size(), page * size); i++) {
            list.put(item(goods.get(i)));
        }
        if (list.length() == 0) {
            return ShopServer.fail("没有更多商品了");
        }
        return ShopServer.ok("page_count", String.valueOf(pages), "promotion_msg", def.getString("pro_name"),
                "goods_list", list);
    }

    /** A goods as the goods lists read it. */
    private static JSONObject item(JSONObject g) throws JSONException {
        JSONObject o = new JSONObject();
        String[] keys = {"goods_id", "goods_name", "goods_short_name", "goods_brief", "market_price", "shop_price",
                "promote_price", "goods_number", "goods_thumb", "is_new", "is_hot", "is_shipping", "is_free_tax",
                "ps_style", "save_amount", "new_desc", "hot_desc", "shipping_desc", "active_info"};
        for (String k : keys) {
            o.put(k, g.optString(k));
        }
        return o;
    }

    // ---- prices, tax, lines ----

    /** A cart or order line: the seed goods, its quantity and unit price. */
    static final class Line {
        final JSONObject goods;
        final String recId;
        final int qty;
        final double price;

        Line(JSONObject goods, String recId, int qty, double price) {
            this.goods = goods;
            this.recId = recId;
            this.qty = qty;
            this.price = price;
        }
    }

    /** The user's cart as lines, in the order they were added (goods gone from the seed are left out). */
    static List<Line> cartLines(Shop shop, JSONObject user) throws JSONException {
        List<Line> lines = new ArrayList<Line>();
        JSONArray cart = list(user, "cart");
        for (int i = 0; i < cart.length(); i++) {
            JSONObject c = cart.getJSONObject(i);
            JSONObject g = shop.goods(c.getString("goods_id"));
            if (g != null) {
                lines.add(new Line(g, c.getString("rec_id"), intOf(c.getString("goods_number"), 0), price(g)));
            }
        }
        return lines;
    }

    /** The selling price: promote_price while the goods is on promotion and saves something, else shop_price. */
    static double price(JSONObject g) {
        if ("1".equals(g.optString("is_promote")) && !"0".equals(g.optString("save_amount", "0"))) {
            return dbl(g.optString("promote_price"), 0);
        }
        return dbl(g.optString("shop_price"), 0);
    }

    static double taxRate(JSONObject g) {
        return "1".equals(g.optString("is_free_tax")) ? 0 : dbl(g.optString("tax_rate"), 0);
    }

    /** Tax of one unit: price × tax_rate. */
    static double taxFee(JSONObject g) {
        return round(price(g) * taxRate(g));
    }

    static int stock(JSONObject g) {
        return intOf(g.optString("goods_number"), 0);
    }

    static JSONObject rules(Shop shop) throws JSONException {
        return shop.seed.getJSONObject("cart_rules");
    }

    static String psName(Shop shop, String psId) throws JSONException {
        JSONArray all = shop.seed.optJSONArray("ps_styles");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).optString("ps_style_id").equals(psId)) {
                return all.getJSONObject(i).optString("ps_style");
            }
        }
        return "";
    }

    // ---- promotions ----

    /** A seed promotion over the lines of one ps_style group: its state and discount. */
    static final class Promo {
        final JSONObject def;
        final List<Line> lines = new ArrayList<Line>();
        double sum;
        int count;
        double discount;
        boolean met;
        String con1 = "", con2 = "", con3 = "";

        Promo(JSONObject def) {
            this.def = def;
        }

        /** The promotion text the cart parses: {pro_id, pro_name, active_show} (pro_id left out in return_msg). */
        String msg(boolean withId) throws JSONException {
            JSONObject show = ShopServer.json("status", met ? "1" : "0", "con1", con1, "con2", con2, "con3", con3);
            JSONObject o = withId ? ShopServer.json("pro_id", def.getString("pro_id")) : new JSONObject();
            o.put("pro_name", def.getString("pro_name"));
            o.put("active_show", show);
            return o.toString();
        }
    }

    static JSONObject promotion(Shop shop, String methodId) throws JSONException {
        return find(shop.seed.optJSONArray("promotions"), "method_id", methodId);
    }

    /**
     * The promotions of store psId that cover some of the lines; each line counts for the first
     * promotion that lists its goods. Rules by pro_id: "3" 满threshold元减value, "6" value元任选threshold件,
     * "9" 满threshold件打value折.
     */
    static List<Promo> promotions(Shop shop, List<Line> lines, String psId) throws JSONException {
        List<Promo> out = new ArrayList<Promo>();
        JSONArray all = shop.seed.optJSONArray("promotions");
        List<Line> left = new ArrayList<Line>(lines);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject def = all.getJSONObject(i);
            if (!def.getString("store_id").equals(psId)) {
                continue;
            }
            Promo p = new Promo(def);
            JSONArray ids = def.getJSONArray("goods_ids");
            for (Line l : new ArrayList<Line>(left)) {
                for (int k = 0; k < ids.length(); k++) {
                    if (ids.getString(k).equals(l.goods.getString("goods_id"))) {
                        p.lines.add(l);
                        left.remove(l);
                        break;
                    }
                }
            }
            if (p.lines.isEmpty()) {
                continue;
            }
            List<Double> units = new ArrayList<Double>();
            for (Line l : p.lines) {
                p.sum += l.price * l.qty;
                p.count += l.qty;
                for (int u = 0; u < l.qty; u++) {
                    units.add(l.price);
                }
            }
            double t = dbl(def.getString("threshold"), 0);
            double v = dbl(def.getString("value"), 0);
            String rule = def.getString("pro_id");
            if (rule.equals("3")) {
                p.met = p.sum >= t;
                p.discount = p.met ? v : 0;
                p.con1 = num(p.met ? t : t - p.sum);
                p.con2 = num(p.met ? v : t);
                p.con3 = num(v);
            } else if (rule.equals("6")) {
                int n = (int) t;
                p.met = n > 0 && p.count >= n;
                if (p.met) {
                    Collections.sort(units, Collections.reverseOrder());
                    for (int s = 0; s + n <= units.size(); s += n) {
                        double set = 0;
                        for (int u = s; u < s + n; u++) {
                            set += units.get(u);
                        }
                        p.discount += Math.max(0, set - v);
                    }
                }
                p.con1 = num(p.met ? v : n - p.count);
                p.con2 = num(p.met ? n : v);
                p.con3 = num(n);
            } else if (rule.equals("9")) {
                p.met = p.count >= t;
                p.discount = p.met ? p.sum * (1 - v / 10) : 0;
                p.con1 = num(p.met ? t : t - p.count);
                p.con2 = num(p.met ? v : t);
                p.con3 = num(v);
            }
            p.discount = round(p.discount);
            out.add(p);
        }
        return out;
    }

    static Promo promoOf(List<Promo> promos, Line l) {
        for (Promo p : promos) {
            if (p.lines.contains(l)) {
                return p;
            }
        }
        return null;
    }

    // ---- helpers shared with Orders, Coupons, Addresses ----

    /** The per-user array under key, made on first use. */
    static JSONArray list(JSONObject user, String key) throws JSONException {
        JSONArray a = user.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            user.put(key, a);
        }
        return a;
    }

    /** The first object of the array whose key equals value, or null. */
    static JSONObject find(JSONArray a, String key, String value) throws JSONException {
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.getJSONObject(i).optString(key).equals(value)) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    /** The next value of a named counter in shop.global, starting at start. */
    static String next(Shop shop, String counter, int start) {
        Object v = shop.global.get(counter);
        int n = v == null ? start : (Integer) v;
        shop.global.put(counter, n + 1);
        return String.valueOf(n);
    }

    static List<String> csv(String s) {
        List<String> out = new ArrayList<String>();
        for (String p : s.split("[,\\-]")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static double dbl(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static double round(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** "12.50". */
    static String money(double d) {
        return String.format(Locale.US, "%.2f", round(d));
    }

    /** "20", "12.5". */
    static String num(double d) {
        BigDecimal b = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return b.scale() < 0 ? b.setScale(0).toPlainString() : b.toPlainString();
    }

    /** The server's own address (shop.apiUrl), with a trailing slash. */
    static String base() {
        String b = Catalog.apiUrl();
        return b.endsWith("/") ? b : b + "/";
    }
}
