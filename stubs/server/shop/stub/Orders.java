/*
 * The stub shop server's checkout, orders and payment: settle info and orders made from the cart
 * (or a buy-now / group-buy line) with the default address and a coupon; the user's orders (user
 * state key "orders") through their states unpaid → paid → shipped → received (or closed);
 * after-sale, comments, logistics; pay methods (seed "pay_list"), the WeChat pay request and the
 * bank's pay page. Nothing here pays: markPaid, ship and refund are the shop's own admin side,
 * called by tests on the server's Shop, not over HTTP.
 */
package shop.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Orders {

    private Orders() {
    }

    static void register(ShopServer server) {
        Addresses.register(server);
        Coupons.register(server);
        server.api("flow", "getClearInfo", Orders::clearInfo);
        server.api("flow", "createOrder", Orders::createOrder);
        server.api("flow", "payList", Orders::payList);
        server.api("flow", "checkGroupBuy", Orders::checkGroupBuy);
        server.api("user", "getAllOrders", Orders::orders);
        server.api("user", "getOrders", Orders::orders);
        server.api("user", "remindShipping", Orders::remindShipping);
        server.api("user", "getLogisticsInfo", Orders::logistics);
        server.api("order", "getOrderInfo", Orders::orderInfo);
        server.api("order", "cancelOrder", Orders::cancel);
        server.api("order", "deleteOrder", Orders::delete);
        server.api("order", "confirmShipped", Orders::confirmShipped);
        server.api("order", "orderSale", Orders::orderSale);
        server.api("order", "applicationForSale", Orders::applyForSale);
        server.api("order", "orderComment", Orders::comment);
        server.api("order", "getOrderPayStatus", Orders::payStatus);
        server.api("pay", "appWxPay", Orders::wxPay);
        server.page("cmbank.php", Orders::bankPage);
    }

    // ---- settle: what an order of these goods costs ----

    /** The goods of one settle or order and what they cost; error set when they can't be ordered. */
    private static final class Settle {
        final List<Carts.Line> lines = new ArrayList<Carts.Line>();
        String error;
        String psId = "";
        JSONObject groupBuy;
        double goods, discount, tax, shipping, weight, amount;
        boolean taxCharged, freeShipping;
    }

    private static Settle settle(Shop shop, JSONObject user, String goodsIds, String psStyle, boolean group)
            throws JSONException {
        Settle s = new Settle();
        List<String> ids = Carts.csv(goodsIds);
        if (ids.isEmpty()) {
            s.error = "请选择商品";
            return s;
        }
        List<Carts.Line> cart = Carts.cartLines(shop, user);
        for (String id : ids) {
            JSONObject g = shop.goods(id);
            if (g == null || !"1".equals(g.optString("is_on_sale", "1"))) {
                s.error = "商品已下架";
                return s;
            }
            Carts.Line line = null;
            if (group) {
                s.groupBuy = Carts.find(shop.seed.optJSONArray("group_buys"), "goods_id", id);
                if (s.groupBuy == null) {
                    s.error = "拼团活动不存在";
                    return s;
                }
                line = new Carts.Line(g, "", 1, Carts.dbl(s.groupBuy.getString("price"), 0));
            } else {
                for (Carts.Line l : cart) {
                    if (l.goods.getString("goods_id").equals(id)) {
                        line = l;
                    }
                }
                if (line == null) {
                    line = new Carts.Line(g, "", 1, Carts.price(g));
                }
            }
            if (line.qty > Carts.stock(g)) {
                s.error = g.getString("goods_name") + "库存不足";
                return s;
            }
            String ps = g.getString("ps_style_id");
            if (!s.psId.isEmpty() && !s.psId.equals(ps)) {
                s.error = "不同配送方式的商品请分开结算";
                return s;
            }
            s.psId = ps;
            s.lines.add(line);
        }
        if (!psStyle.isEmpty() && !psStyle.equals(s.psId) && !psStyle.equals(Carts.psName(shop, s.psId))) {
            s.error = "配送方式有误";
            return s;
        }
        if (s.lines.size() > 1) {
            for (Carts.Line l : s.lines) {
                if ("1".equals(l.goods.optString("is_alone_checkout"))) {
                    s.error = l.goods.getString("goods_name") + "需单独结算";
                    return s;
                }
            }
        }
        JSONObject rules = Carts.rules(shop);
        boolean allShipping = true;
        for (Carts.Line l : s.lines) {
            s.goods += l.price * l.qty;
            s.tax += Carts.round(l.price * Carts.taxRate(l.goods)) * l.qty;
            s.weight += Carts.dbl(l.goods.optString("goods_weight"), 0) * l.qty;
            allShipping &= "1".equals(l.goods.optString("is_shipping"));
        }
        if (!group) {
            for (Carts.Promo p : Carts.promotions(shop, s.lines, s.psId)) {
                s.discount += p.discount;
            }
        }
        s.goods = Carts.round(s.goods);
        s.tax = Carts.round(s.tax);
        s.taxCharged = s.tax > Carts.dbl(rules.getString("tax_limit"), 0);
        s.freeShipping = allShipping || s.goods - s.discount >= Carts.dbl(rules.getString("free_shipping_amount"), 0);
        s.shipping = s.freeShipping ? 0 : Carts.dbl(rules.getString("shipping_fee"), 0);
        s.amount = Carts.round(s.goods - s.discount + (s.taxCharged ? s.tax : 0) + s.shipping);
        return s;
    }

    private static JSONObject totalInfo(Shop shop, Settle s) throws JSONException {
        JSONObject rules = Carts.rules(shop);
        return ShopServer.json("goods_price", Carts.money(s.goods), "amount", Carts.money(s.amount),
                "tax", Carts.money(s.tax), "shipping_fee", Carts.money(s.freeShipping ? Carts.dbl(rules.getString("shipping_fee"), 0) : s.shipping),
                "goods_weight", Carts.num(s.weight), "is_shipping", s.freeShipping ? "1" : "0",
                "ps_name", Carts.psName(shop, s.psId), "discount", Carts.money(s.discount),
                "tax_is_show", s.tax > 0 ? 1 : 0, "tax_color", s.taxCharged ? 0 : 1,
                "tax_desc", s.taxCharged ? "跨境综合税" : "税费≤" + rules.getString("tax_limit") + "元免征",
                "shipping_is_show", 1, "shipping_color", s.freeShipping ? 1 : 0,
                "shipping_desc", "满" + rules.getString("free_shipping_amount") + "元包邮");
    }

    // ---- 结算信息 ----
    static Object clearInfo(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        JSONObject reply = ShopServer.json("code", "", "total_info", new JSONObject());
        if (user == null) {
            reply.put("status", "1");
            reply.put("msg", "请先登录");
            return reply;
        }
        boolean group = "1".equals(req.p("rec_type"));
        Settle s = settle(req.shop, user, req.p("goodsId"), req.p("psStyle"), group);
        if (s.error != null) {
            reply.put("status", "1");
            reply.put("msg", s.error);
            return reply;
        }
        String code = Long.toHexString(Double.doubleToLongBits(Math.random())) + Carts.next(req.shop, "settle.code", 1);
        JSONArray codes = Carts.list(user, "settle_codes");
        codes.put(code);
        if (codes.length() > 20) {
            codes.remove(0);
        }
        JSONArray goods = new JSONArray();
        for (Carts.Line l : s.lines) {
            goods.put(ShopServer.json("goods_id", l.goods.getString("goods_id"), "goods_name", l.goods.getString("goods_name"),
                    "goods_number", String.valueOf(l.qty), "goods_price", Carts.money(l.price),
                    "goods_thumb", Carts.base() + l.goods.optString("goods_thumb")));
        }
        JSONArray coupons = group ? new JSONArray()
                : Coupons.settleList(Coupons.usable(req.shop, req.userId(), user, s.goods - s.discount));
        reply.put("code", code);
        reply.put("total_info", totalInfo(req.shop, s));
        reply.put("conpon_desc", "不使用优惠券");
        reply.put("conpon_status", group ? "0" : "1");
        reply.put("goods_list", goods);
        reply.put("coupon_list", coupons);
        reply.put("status", "0");
        return reply;
    }

    // ---- 下单 ----
    static Object createOrder(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        JSONArray codes = Carts.list(user, "settle_codes");
        int codeAt = -1;
        for (int i = 0; i < codes.length(); i++) {
            if (codes.getString(i).equals(req.p("code"))) {
                codeAt = i;
            }
        }
        if (req.p("code").isEmpty() || codeAt < 0) {
            return ShopServer.fail("订单信息已失效，请重新结算");
        }
        boolean group = "1".equals(req.p("rec_type"));
        JSONObject address;
        if (group && !req.p("addressId").isEmpty() && !req.p("addressId").equals("null")) {
            address = Carts.find(Carts.list(user, "addresses"), "address_id", req.p("addressId"));
        } else {
            address = Addresses.defaultOf(user);
        }
        if (address == null) {
            return ShopServer.fail("请先添加收货地址");
        }
        Settle s = settle(req.shop, user, req.p("goodsId"), req.p("psStyle"), group);
        if (s.error != null) {
            return ShopServer.fail(s.error);
        }
        if (group && !s.groupBuy.getString("group_buy_id").equals(req.p("group_buy_id"))) {
            return ShopServer.fail("拼团活动不存在");
        }
        JSONObject rules = Carts.rules(req.shop);
        if (!s.psId.equals("3") && s.goods > Carts.dbl(rules.getString("shipping_limit"), Double.MAX_VALUE)) {
            return ShopServer.fail(rules.getString("shipping_info"));
        }
        JSONObject coupon = null;
        double couponAmount = 0;
        if (!group && !req.p("couponId").isEmpty()) {
            for (JSONObject[] ct : Coupons.usable(req.shop, req.userId(), user, s.goods - s.discount)) {
                if (ct[0].getString("id").equals(req.p("couponId"))) {
                    coupon = ct[0];
                    couponAmount = Carts.dbl(ct[1].getString("face_value"), 0);
                }
            }
            if (coupon == null) {
                return ShopServer.fail("优惠券不可用");
            }
        }
        codes.remove(codeAt);
        String sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format(Locale.US, "%03d", Integer.parseInt(Carts.next(req.shop, "order.seq", 1)) % 1000);
        JSONArray goods = new JSONArray();
        List<String> ids = new ArrayList<String>();
        for (Carts.Line l : s.lines) {
            JSONObject g = l.goods;
            ids.add(g.getString("goods_id"));
            goods.put(ShopServer.json("goods_id", g.getString("goods_id"), "goods_name", g.getString("goods_name"),
                    "goods_short_name", g.optString("goods_short_name"), "goods_number", String.valueOf(l.qty),
                    "goods_price", Carts.money(l.price), "goods_thumb", g.optString("goods_thumb")));
        }
        double amount = Math.max(0, Carts.round(s.amount - couponAmount));
        JSONObject total = totalInfo(req.shop, s);
        JSONObject order = ShopServer.json("order_id", Carts.next(req.shop, "order.id", 1), "order_sn", sn,
                "user_id", req.userId(), "add_time", now(), "ps_style_id", s.psId, "ps_name", Carts.psName(req.shop, s.psId),
                "state", "unpaid", "deleted", false, "comment_status", "0", "back_status", "", "pay_status", "0",
                "pay_name", "", "money_paid", "0.00", "goods_amount", Carts.money(s.goods),
                "discount", Carts.money(s.discount), "tax", Carts.money(s.tax), "total", total,
                "shipping_fee", total.getString("shipping_fee"), "coupon_id", coupon == null ? "" : coupon.getString("id"),
                "coupon_amount", coupon == null ? "" : Carts.money(couponAmount), "order_amount", Carts.money(amount),
                "goods_weight", Carts.num(s.weight), "address", Addresses.out(req.shop, address), "goods", goods,
                "source_id", req.p("sourceId"));
        if (group) {
            order.put("group_buy_id", req.p("group_buy_id"));
            order.put("group_buy_goods_id", req.p("group_buy_goods_id"));
            order.put("parent_user_id", req.p("parent_user_id"));
        } else {
            Carts.removeFromCart(user, ids);
        }
        if (coupon != null) {
            coupon.put("status", "1");
            coupon.put("order_sn", sn);
        }
        Carts.list(user, "orders").put(order);
        return ShopServer.ok("order_sn", sn, "order_amount", Carts.money(amount));
    }

    // ---- 支付方式 ----
    static Object payList(ShopServer.Req req) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = req.shop.seed.getJSONArray("pay_list");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            out.put(ShopServer.json("pay_name", p.getString("pay_name"), "pay_url", abs(p.optString("pay_url")),
                    "pay_img", abs(p.optString("pay_img")), "pay_stype", p.optString("pay_stype")));
        }
        return ShopServer.ok("pay_list", out);
    }

    private static String abs(String url) {
        return url.isEmpty() || url.startsWith("http") ? url : Carts.base() + url;
    }

    // ---- 拼团检查 ----
    static Object checkGroupBuy(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        JSONObject gb = Carts.find(req.shop.seed.optJSONArray("group_buys"), "group_buy_id", req.p("group_buy_id"));
        if (gb == null || !gb.getString("goods_id").equals(req.p("goods_id"))) {
            return ShopServer.fail("拼团活动不存在");
        }
        String today = Coupons.today();
        if (gb.optString("end_time", "9999").compareTo(today) < 0) {
            return ShopServer.fail("拼团活动已结束");
        }
        JSONObject g = req.shop.goods(gb.getString("goods_id"));
        if (g == null || Carts.stock(g) < 1) {
            return ShopServer.fail("库存不足");
        }
        String parent = req.p("parent_user_id");
        if (parent.equals(req.userId())) {
            return ShopServer.fail("不能参加自己发起的拼团");
        }
        JSONArray mine = Carts.list(user, "orders");
        for (int i = 0; i < mine.length(); i++) {
            JSONObject o = mine.getJSONObject(i);
            if (gb.getString("group_buy_id").equals(o.optString("group_buy_id")) && !"closed".equals(o.getString("state"))) {
                return ShopServer.fail("您已参加过该拼团");
            }
        }
        return ShopServer.ok("goods_id", g.getString("goods_id"), "ps_style", g.getString("ps_style_id"),
                "parent_user_id", parent, "group_buy_goods_id", gb.getString("group_buy_goods_id"),
                "group_buy_id", gb.getString("group_buy_id"));
    }

    // ---- 我的订单 type 1 待付款 / 2 待发货 / 3 待收货 / 4 待评价 ----
    static Object orders(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        String type = "getOrders".equals(req.p("act")) ? req.p("type") : "";
        List<JSONObject> picked = new ArrayList<JSONObject>();
        JSONArray all = Carts.list(user, "orders");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject o = all.getJSONObject(i);
            if (!o.optBoolean("deleted") && (type.isEmpty() || type.equals(tab(o)))) {
                picked.add(o);
            }
        }
        return page(req, picked, Carts.intOf(req.p("orderNumber"), 20), "暂无订单");
    }

    // ---- 退款/售后 ----
    static Object orderSale(ShopServer.Req req) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return ShopServer.fail("请先登录");
        }
        List<JSONObject> picked = new ArrayList<JSONObject>();
        JSONArray all = Carts.list(user, "orders");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject o = all.getJSONObject(i);
            if (!o.optBoolean("deleted") && !o.getString("back_status").isEmpty()) {
                picked.add(o);
            }
        }
        return page(req, picked, Carts.intOf(req.p("pagesize"), 20), "暂无售后");
    }

    private static Object page(ShopServer.Req req, List<JSONObject> picked, int size, String none) throws JSONException {
        size = Math.max(1, size);
        int page = Math.max(1, Carts.intOf(req.p("page"), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(picked.size(), page * size); i++) {
            list.put(row(req.shop, picked.get(i)));
        }
        if (list.length() == 0) {
            return ShopServer.fail(none);
        }
        return ShopServer.ok("order_count", String.valueOf(picked.size()),
                "pageCount", String.valueOf((picked.size() + size - 1) / size), "order_list", list);
    }

    /** The tab an order is listed under: "1" 待付款, "2" 待发货, "3" 待收货, "4" 待评价, "" none. */
    private static String tab(JSONObject o) throws JSONException {
        String st = o.getString("state");
        if (st.equals("unpaid")) {
            return "1";
        } else if (st.equals("paid")) {
            return "2";
        } else if (st.equals("shipped")) {
            return "3";
        } else if (st.equals("received") && !"1".equals(o.getString("comment_status"))) {
            return "4";
        }
        return "";
    }

    /** order_status of the lists: 1 未付款, 2 已发货, 3 交易成功, 4 交易关闭, 5 已付款. */
    private static String listStatus(JSONObject o) throws JSONException {
        String st = o.getString("state");
        return st.equals("unpaid") ? "1" : st.equals("shipped") ? "2" : st.equals("received") ? "3"
                : st.equals("paid") ? "5" : "4";
    }

    private static JSONObject row(Shop shop, JSONObject o) throws JSONException {
        JSONArray goods = new JSONArray();
        JSONArray lines = o.getJSONArray("goods");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject g = lines.getJSONObject(i);
            goods.put(ShopServer.json("goods_number", g.getString("goods_number"),
                    "goods_thumb", Carts.base() + g.getString("goods_thumb"), "goods_id", g.getString("goods_id"),
                    "goods_short_name", g.getString("goods_short_name"), "goods_price", g.getString("goods_price"),
                    "goods_name", g.getString("goods_name"), "goods_price_format", "￥" + g.getString("goods_price")));
        }
        boolean received = o.getString("state").equals("received");
        return ShopServer.json("order_id", o.getString("order_id"), "order_sn", o.getString("order_sn"),
                "add_time", o.getString("add_time"), "ps_style", o.getString("ps_style_id"), "ps_name", o.getString("ps_name"),
                "order_status", listStatus(o), "pay_status", o.getString("pay_status"),
                "order_amount", o.getString("order_amount"), "money_paid", o.getString("money_paid"),
                "order_amount_format", "￥" + o.getString("order_amount"), "comment_status", o.getString("comment_status"),
                "after_sale_status", o.getString("back_status"),
                "allow_customer_service", received && o.getString("back_status").isEmpty() ? "1" : "0",
                "back_status", o.getString("back_status"), "goods_list", goods);
    }

    // ---- 订单详情 ----
    static Object orderInfo(ShopServer.Req req) throws JSONException {
        JSONObject o = mine(req, "orderId", "order_id");
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        String st = o.getString("state");
        String type, desc;
        if (st.equals("paid")) {
            type = "1";
            desc = "买家已付款";
        } else if (st.equals("unpaid")) {
            type = "2";
            desc = "等待买家付款";
        } else if (st.equals("shipped")) {
            type = "3";
            desc = "卖家已发货";
        } else if (st.equals("received")) {
            type = "1".equals(o.getString("comment_status")) ? "5" : "4";
            desc = "交易成功";
        } else {
            type = "0";
            desc = "交易关闭";
        }
        JSONObject a = o.getJSONObject("address");
        JSONObject t = o.getJSONObject("total");
        JSONObject info = ShopServer.json("order_sn", o.getString("order_sn"), "order_status", listStatus(o),
                "order_type", type, "pay_status", o.getString("pay_status"), "consignee", a.getString("consignee"),
                "pay_name", o.getString("pay_name"), "province_name", a.getString("province_name"),
                "city_name", a.getString("city_name"), "district_name", a.getString("district_name"),
                "goods_amount", o.getString("goods_amount"), "address", a.getString("address"),
                "shipping_name", o.getString("ps_name"), "goods_weight", o.getString("goods_weight"),
                "money_paid", o.getString("money_paid"), "mobile", a.getString("mobile"), "user_idc", a.getString("user_idc"),
                "coupon_amount", o.getString("coupon_amount"), "tax", o.getString("tax"), "total_fee", o.getString("order_amount"),
                "shipping_fee", o.getString("shipping_fee"), "tax_is_show", t.getInt("tax_is_show"),
                "tax_desc", t.getString("tax_desc"), "shipping_is_show", t.getInt("shipping_is_show"),
                "shipping_desc", t.getString("shipping_desc"), "back_status", o.getString("back_status"),
                "order_type_desc", desc, "shipping_color", t.getInt("shipping_color"), "tax_color", t.getInt("tax_color"));
        JSONObject last = ShopServer.json("time", "", "context", "");
        JSONObject lg = o.optJSONObject("logistics");
        if (lg != null && lg.getJSONArray("trace").length() > 0) {
            JSONArray trace = lg.getJSONArray("trace");
            last = trace.getJSONObject(trace.length() - 1);
        }
        JSONArray goods = new JSONArray();
        JSONArray lines = o.getJSONArray("goods");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject g = lines.getJSONObject(i);
            goods.put(ShopServer.json("goods_number", g.getString("goods_number"),
                    "original_img", Carts.base() + g.getString("goods_thumb"), "goods_id", g.getString("goods_id"),
                    "goods_price", g.getString("goods_price"), "goods_name", g.getString("goods_name"),
                    "formated_goods_price", "￥" + g.getString("goods_price")));
        }
        return ShopServer.ok("orderDetail", ShopServer.json("order_info", info, "logistics", last, "goods_list", goods));
    }

    // ---- 取消 / 删除 / 确认收货 ----
    static Object cancel(ShopServer.Req req) throws JSONException {
        JSONObject o = mine(req, "orderId", "order_id");
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        if (!o.getString("state").equals("unpaid")) {
            return ShopServer.fail("该订单不能取消");
        }
        o.put("state", "closed");
        o.put("pay_status", "1");
        if (!o.getString("coupon_id").isEmpty()) {
            JSONObject c = Carts.find(Coupons.of(req.shop, req.userId(), req.shop.user(req.userId())), "id", o.getString("coupon_id"));
            if (c != null) {
                c.put("status", "0");
                c.put("order_sn", "");
            }
        }
        return ShopServer.ok("msg", "订单取消成功");
    }

    static Object delete(ShopServer.Req req) throws JSONException {
        JSONObject o = mine(req, "orderId", "order_id");
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        String st = o.getString("state");
        if (!st.equals("closed") && !st.equals("received")) {
            return ShopServer.fail("该订单不能删除");
        }
        o.put("deleted", true);
        return ShopServer.ok("msg", "删除订单成功");
    }

    static Object confirmShipped(ShopServer.Req req) throws JSONException {
        JSONObject o = mine(req, "orderId", "order_id");
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        if (!o.getString("state").equals("shipped")) {
            return ShopServer.fail("该订单还不能确认收货");
        }
        o.put("state", "received");
        o.getJSONObject("logistics").put("receipt", true);
        trace(o, "您的快件已签收，签收人：" + o.getJSONObject("address").getString("consignee") + "，感谢使用");
        return ShopServer.ok("msg", "确认收货成功");
    }

    // ---- 提醒发货 ----
    static Object remindShipping(ShopServer.Req req) throws JSONException {
        JSONObject o = mine(req, "orderSn", "order_sn");
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        if (!o.getString("state").equals("paid")) {
            return ShopServer.fail("该订单无需提醒发货");
        }
        if (o.optBoolean("reminded")) {
            return ShopServer.fail("已提醒过卖家，请耐心等待");
        }
        o.put("reminded", true);
        return ShopServer.ok("msg", "已提醒卖家尽快发货");
    }

    // ---- 物流信息 ----
    static Object logistics(ShopServer.Req req) throws JSONException {
        JSONObject o = mine(req, "orderSn", "order_sn");
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        JSONObject lg = o.optJSONObject("logistics");
        if (lg == null) {
            return ShopServer.fail("暂无物流信息");
        }
        return ShopServer.ok("receipt_status", lg.optBoolean("receipt") ? "1" : "0",
                "logistic_company", lg.getString("company"), "invoice_no", lg.getString("invoice_no"),
                "logistics", lg.getJSONArray("trace"));
    }

    // ---- 申请售后 ----
    static Object applyForSale(ShopServer.Req req) throws JSONException {
        JSONObject o = mine(req, "orderId", "order_id");
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        String st = o.getString("state");
        if (!st.equals("paid") && !st.equals("shipped") && !st.equals("received")) {
            return ShopServer.fail("该订单不能申请售后");
        }
        if (!o.getString("back_status").isEmpty()) {
            return ShopServer.fail("该订单已申请售后");
        }
        String type = req.p("type");
        if (!type.equals("1") && !type.equals("2")) {
            return ShopServer.fail("请选择售后类型");
        }
        int number = Carts.intOf(req.p("number"), 0);
        if (number < 1) {
            return ShopServer.fail("请选择申请数量");
        }
        if (req.p("reason").trim().isEmpty()) {
            return ShopServer.fail("请填写申请原因");
        }
        JSONArray lines = o.getJSONArray("goods");
        for (String id : Carts.csv(req.p("goodsId"))) {
            if (Carts.find(lines, "goods_id", id) == null) {
                return ShopServer.fail("商品不属于该订单");
            }
        }
        o.put("back_status", "1");
        o.put("after_sale", ShopServer.json("type", type, "number", String.valueOf(number),
                "goods_id", req.p("goodsId"), "reason", req.p("reason").trim(), "time", now()));
        return ShopServer.ok("msg", "售后申请已提交，请等待审核");
    }

    // ---- 评价 ----
    static Object comment(ShopServer.Req req) throws JSONException {
        JSONObject o = mine(req, "orderId", "order_id");
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        if (!o.getString("state").equals("received")) {
            return ShopServer.fail("确认收货后才能评价");
        }
        if ("1".equals(o.getString("comment_status"))) {
            return ShopServer.fail("您已评价过该订单");
        }
        String[] texts = req.p("content").split("-");
        String[] ranks = req.p("commentRank").split("-");
        List<String> ids = Carts.csv(req.p("goodsId"));
        if (req.p("content").replace("-", "").trim().isEmpty()) {
            return ShopServer.fail("请填写评价内容");
        }
        JSONArray comments = new JSONArray();
        for (int i = 0; i < ids.size(); i++) {
            int rank = Math.min(5, Math.max(1, Carts.intOf(i < ranks.length ? ranks[i] : "", 5)));
            comments.put(ShopServer.json("goods_id", ids.get(i), "content", i < texts.length ? texts[i] : "",
                    "comment_rank", String.valueOf(rank), "user_id", req.userId(), "add_time", now()));
        }
        o.put("comments", comments);
        o.put("comment_status", "1");
        return ShopServer.ok("msg", "评价成功");
    }

    // ---- 支付状态 ----
    static Object payStatus(ShopServer.Req req) throws JSONException {
        JSONObject o = order(req.shop, req.p("orderSn"));
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        if (o.getString("state").equals("unpaid") || !o.has("pay_time")) {
            return ShopServer.fail("订单未支付");
        }
        return ShopServer.ok("msg", "订单已支付");
    }

    // ---- 微信支付：预支付参数 ----
    static Object wxPay(ShopServer.Req req) throws Exception {
        JSONObject o = mine(req, "orderSn", "order_sn");
        if (o == null) {
            return ShopServer.fail("订单不存在");
        }
        if (!o.getString("state").equals("unpaid")) {
            return ShopServer.fail("该订单不需要支付");
        }
        JSONObject wx = req.shop.seed.getJSONObject("wx_pay");
        // The prepay id is built here from the current time, the order id and a counter. In WeChat
        // Pay, the prepay id comes back from the merchant's unified-order call, so no WeChat order
        // stands behind this one.
        String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.getString("order_id")
                + Carts.next(req.shop, "wx.prepay", 1000);
        String nonce = md5(prepay + Math.random()).substring(0, 32);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = md5("appid=" + wx.getString("appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + wx.getString("partnerid") + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + wx.getString("key"))
                .toUpperCase(Locale.US);
        o.put("prepay_id", prepay);
        return ShopServer.ok("appid", wx.getString("appid"), "partnerid", wx.getString("partnerid"), "prepayid", prepay,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign);
    }

    // ---- 一网通：银行支付页（本站不真实扣款；"返回商户" 回到本站根地址下） ----
    static Object bankPage(ShopServer.Req req) throws JSONException {
        String sn = req.p("orderSn");
        JSONObject o = sn.isEmpty() ? null : order(req.shop, sn);
        String back = Carts.base() + "cmbank.php?act=return&orderSn=" + sn;
        if ("return".equals(req.p("act"))) {
            return page("支付结果", "<p>正在返回商户…</p>");
        }
        String body = "<p>招商银行 一网通支付</p>"
                + (o == null ? "" : "<p>订单号：" + o.getString("order_sn") + "</p><p>金额：￥" + o.getString("order_amount") + "</p>")
                + "<form><p>卡号：<input name=\"card\" type=\"text\"></p>"
                + "<p>密码：<input name=\"pwd\" type=\"password\"></p></form>"
                + "<p><a id=\"back\" href=\"" + back + "\">返回商户</a></p>";
        return page("一网通支付", body);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    // ---- for srv-a: the "my" page counts ----

    /** String ints: order_total_count, wait_pay, wait_shipped, wait_shou_huo, wait_pingjia, coupon_count, shipping_count. */
    public static JSONObject countsFor(Shop shop, String userId) {
        synchronized (shop) {
            try {
                JSONObject user = shop.user(userId);
                int total = 0, pay = 0, ship = 0, take = 0, comment = 0, coupons = 0, addresses = 0;
                if (user != null) {
                    JSONArray all = Carts.list(user, "orders");
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject o = all.getJSONObject(i);
                        if (o.optBoolean("deleted")) {
                            continue;
                        }
                        total++;
                        String tab = tab(o);
                        pay += tab.equals("1") ? 1 : 0;
                        ship += tab.equals("2") ? 1 : 0;
                        take += tab.equals("3") ? 1 : 0;
                        comment += tab.equals("4") ? 1 : 0;
                    }
                    coupons = Coupons.unusedCount(shop, userId, user);
                    addresses = Addresses.count(user);
                }
                return ShopServer.json("order_total_count", String.valueOf(total), "wait_pay", String.valueOf(pay),
                        "wait_shipped", String.valueOf(ship), "wait_shou_huo", String.valueOf(take),
                        "wait_pingjia", String.valueOf(comment), "coupon_count", String.valueOf(coupons),
                        "shipping_count", String.valueOf(addresses));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- the shop's admin side (tests call these on the server's Shop; not over HTTP) ----

    /** An order by order_sn (any user), or null. */
    public static JSONObject order(Shop shop, String orderSn) {
        synchronized (shop) {
            try {
                for (Map.Entry<String, JSONObject> e : shop.users.entrySet()) {
                    JSONObject o = Carts.find(e.getValue().optJSONArray("orders"), "order_sn", orderSn);
                    if (o != null) {
                        return o;
                    }
                }
                return null;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The order is paid (微信支付): unpaid → paid. */
    public static void markPaid(Shop shop, String orderSn) {
        markPaid(shop, orderSn, "微信支付");
    }

    /** The order is paid with the named method: unpaid → paid. */
    public static void markPaid(Shop shop, String orderSn, String payName) {
        synchronized (shop) {
            try {
                JSONObject o = must(shop, orderSn, "unpaid");
                o.put("state", "paid");
                o.put("pay_name", payName);
                o.put("pay_time", now());
                o.put("money_paid", o.getString("order_amount"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The seller ships the order: paid → shipped, with a company, a waybill number and the first trace entries. */
    public static void ship(Shop shop, String orderSn) {
        synchronized (shop) {
            try {
                JSONObject o = must(shop, orderSn, "paid");
                JSONArray companies = shop.seed.getJSONArray("logistics_companies");
                int n = Integer.parseInt(Carts.next(shop, "ship.seq", 0));
                JSONObject c = companies.getJSONObject(n % companies.length());
                o.put("state", "shipped");
                o.put("logistics", ShopServer.json("company", c.getString("name"),
                        "invoice_no", c.getString("code") + String.format(Locale.US, "%010d", 1234500000L + n * 7919L),
                        "receipt", false, "trace", new JSONArray()));
                trace(o, "您的订单已出库，等待快递揽收");
                trace(o, "【" + c.getString("name") + "】已揽收");
                trace(o, "快件已到达【" + c.getString("hub") + "】，正发往下一站");
                trace(o, "快件正在派送中，请保持电话畅通");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The seller refunds an order under after-sale: back_status 5 退款成功, pay_status 2, the order closes. */
    public static void refund(Shop shop, String orderSn) {
        synchronized (shop) {
            try {
                JSONObject o = order(shop, orderSn);
                if (o == null || o.getString("back_status").isEmpty()) {
                    throw new IllegalStateException("no after-sale on order " + orderSn);
                }
                o.put("back_status", "5");
                o.put("pay_status", "2");
                o.put("state", "closed");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JSONObject must(Shop shop, String orderSn, String state) throws JSONException {
        JSONObject o = order(shop, orderSn);
        if (o == null || !o.getString("state").equals(state)) {
            throw new IllegalStateException("order " + orderSn + " is not " + state);
        }
        return o;
    }

    private static void trace(JSONObject o, String context) throws JSONException {
        o.getJSONObject("logistics").getJSONArray("trace").put(ShopServer.json("time", now(), "context", context));
    }

    /** The caller's order named by the request parameter param (matched against key). */
    private static JSONObject mine(ShopServer.Req req, String param, String key) throws JSONException {
        JSONObject user = req.shop.user(req.userId());
        if (user == null || req.p(param).isEmpty()) {
            return null;
        }
        JSONObject o = Carts.find(Carts.list(user, "orders"), key, req.p(param));
        return o == null || o.optBoolean("deleted") ? null : o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder();
        for (byte x : d) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }
}
