/*
 * The stub server's web pages (plain HTML with the links the app's WebViews route natively), the
 * pictures under images/ and shareLogo.png, and the app download named by the version.
 */
package shop.stub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the stub shop's pages as strings. register binds each page name to a handler method on
 * ShopServer. Each handler takes records from req.shop and its seed, through Shop, Catalog and
 * Accounts, and wraps its body in html(). The helpers esc, a, li, img and goodsLinks build the
 * markup, escaping every text and link and resolving links against Catalog.baseUrl(). The image
 * and download handlers return ShopServer.Raw bytes instead of HTML.
 */
final class Pages {

    static void register(ShopServer server) {
        server.page("index.php", Pages::home);
        server.page("activity.php", Pages::activity);
        server.page("limitbuy.php", Pages::limitBuy);
        server.page("topic.php", Pages::topic);
        server.page("goods.php", Pages::goods);
        server.page("exchange.php", Pages::exchange);
        server.page("wechat.php", Pages::wechat);
        server.page("about_us.php", Pages::aboutUs);
        server.page("user_rank.php", Pages::userRank);
        server.page("points.php", Pages::points);
        server.page("topic_o2o.php", Pages::topicO2o);
        server.page("pull_new.php", Pages::pullNew);
        server.page("affiche.php", Pages::affiche);
        server.page("article.php", Pages::article);
        server.page("user.php", Pages::user);
        server.page("group_buy.php", Pages::groupBuy);
        server.page("category.php", Pages::category);
        server.page("brands.php", Pages::brands);
        server.page("search.php", Pages::search);
        server.page("recommend_goods.php", Pages::recommendGoods);
        server.page("images/", Pages::image);
        server.page("shareLogo.png", Pages::image);
        server.page("download/", Pages::download);
    }

    // ---- HTML helpers ----

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A link to a page of this shop (path relative to shop.baseUrl). */
    static String a(String path, String text) {
        return "<a href=\"" + esc(Catalog.baseUrl() + path) + "\">" + esc(text) + "</a>";
    }

    static String li(String path, String text) {
        return "<li>" + a(path, text) + "</li>\n";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head>\n<body>\n<h1>" + esc(title) + "</h1>\n"
                + body + "</body></html>\n";
    }

    private static String img(String path, String alt) {
        return "<img src=\"" + esc(Catalog.absolute(path)) + "\" alt=\"" + esc(alt) + "\" width=\"64\" height=\"64\">";
    }

    /** A list of goods, each a goods.php?id= link (the id ends the link, as the app cuts it). */
    private static String goodsLinks(List<JSONObject> goods) throws JSONException {
        StringBuilder b = new StringBuilder("<ul class=\"goods\">\n");
        for (JSONObject g : goods) {
            b.append("<li>").append(img(g.getString("goods_thumb"), g.getString("goods_short_name")))
                    .append(a("goods.php?id=" + g.getString("goods_id"), g.getString("goods_name")))
                    .append(" ￥").append(esc(Catalog.price(g))).append("</li>\n");
        }
        return b.append("</ul>\n").toString();
    }

    private static List<JSONObject> goodsWhere(Shop shop, String key, String value) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : Catalog.onSale(shop)) {
            if (g.getString(key).equals(value)) {
                list.add(g);
            }
        }
        return list;
    }

    /** An ad link routed by the app: affiche.php?ad_id=<n>&uri=<target> (the "&" must follow the id). */
    private static String affiche(int adId, String uri, String text) {
        return li("affiche.php?ad_id=" + adId + "&uri=" + uri, text);
    }

    /** search.php?encode=<base64 of {"keywords":..}>. */
    private static String encodedSearch(String keywords) throws JSONException {
        String json = new JSONObject().put("keywords", keywords).toString();
        return "search.php?encode=" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Links to take a coupon of the seed's coupon types (get_coupon_of_goods). */
    private static String couponLinks(Shop shop) throws JSONException {
        StringBuilder b = new StringBuilder();
        for (String[] c : couponTypes(shop)) {
            b.append(li("goods.php?act=get_coupon_of_goods&id=" + c[0], "领取优惠券：" + c[1]));
        }
        return b.toString();
    }

    /** {id, name} of each coupon type one may take (seed "coupon_types" of data/shop-seed-orders.json). */
    static List<String[]> couponTypes(Shop shop) throws JSONException {
        List<String[]> list = new ArrayList<String[]>();
        JSONArray types = shop.seed.optJSONArray("coupon_types");
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject t = types.getJSONObject(i);
            if (t.optString("can_take").equals("1")) {
                list.add(new String[] {t.optString("coupon_type_id"), t.optString("coupon_type_name")});
            }
        }
        return list;
    }

    /** group_buy.php?act=buy&group_buy_id=..&goods_id=..&parent_user_id=.. links for the seed's "group_buys". */
    private static String groupBuyLinks(Shop shop, String parentUserId) throws JSONException {
        StringBuilder b = new StringBuilder();
        JSONArray buys = shop.seed.optJSONArray("group_buys");
        for (int i = 0; buys != null && i < buys.length(); i++) {
            JSONObject gb = buys.getJSONObject(i);
            JSONObject g = shop.goods(gb.optString("goods_id"));
            b.append(li("group_buy.php?act=buy&group_buy_id=" + gb.optString("group_buy_id")
                    + "&goods_id=" + gb.optString("goods_id") + "&parent_user_id=" + parentUserId,
                    "拼团：" + (g == null ? gb.optString("goods_id") : g.getString("goods_name"))));
        }
        return b.toString();
    }

    private static String signBlock(JSONObject user) {
        String state = user == null ? "登录后签到" : Accounts.signedToday(user) ? "今日已签到" : "今日未签到";
        return "<div id=\"sign\">" + state + "</div>\n"
                + "<button id=\"signButton\" onclick=\"control.signIn()\">每日签到</button>\n"
                + "<script>\n"
                + "function signSuccess(){document.getElementById('sign').innerHTML='签到成功，获得"
                + Accounts.SIGN_IN_POINTS + "积分';}\n"
                + "function signed(){document.getElementById('sign').innerHTML='今日已签到';}\n"
                + "</script>\n";
    }

    // ---- pages ----

    /** index.php?user_code=: the home tab, with a link of each kind it routes. */
    static Object home(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String userId = req.p("user_code");
        JSONObject user = shop.user(userId);
        JSONArray hot = shop.seed.getJSONArray("hot_keywords");
        StringBuilder b = new StringBuilder();
        b.append(signBlock(user));
        b.append("<ul class=\"nav\">\n");
        b.append(li("zzhy/login?log=true", user == null ? "登录/注册" : "切换账号"));
        b.append(li("index.php?user_code=" + userId, "刷新首页"));
        b.append(li("limitbuy.php", "限时抢购"));
        b.append(li("topic_o2o.php", "线下门店"));
        b.append(li("recommend_goods.php?act=hot", "热购推荐"));
        b.append(li("article.php?act=detail&a_id=1", "跨境购物须知"));
        b.append(li("user.php?act=new_user", "新用户专享"));
        b.append(li("pull_new.php?act=pull_new", "邀请好友领礼包"));
        b.append("</ul>\n<h2>广告</h2>\n<ul class=\"ads\">\n");
        int ad = 1;
        JSONArray topics = shop.seed.getJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject t = topics.getJSONObject(i);
            b.append(affiche(ad++, "topic.php?topic_id=" + t.getString("topic_id"), t.getString("title")));
        }
        b.append(affiche(ad++, "search.php?keywords=" + enc(hot.getString(0)), "搜索：" + hot.getString(0)));
        b.append(affiche(ad++, encodedSearch(hot.getString(1)), "搜索：" + hot.getString(1)));
        b.append(affiche(ad++, "recommend_goods.php?act=hot", "热购商品"));
        b.append(affiche(ad++, "user.php?act=bills", "我的账单"));
        b.append(affiche(ad++, "article.php?act=detail&a_id=2", "关于跨境电商综合税"));
        b.append("</ul>\n<h2>分类</h2>\n<ul class=\"categories\">\n");
        JSONArray cats = shop.seed.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            JSONObject c = cats.getJSONObject(i);
            if (c.getString("parent_id").equals("0")) {
                b.append(affiche(ad++, "category.php?c_id=" + c.getString("cat_id"), c.getString("cat_name")));
            }
        }
        b.append("</ul>\n<h2>品牌</h2>\n<ul class=\"brands\">\n");
        JSONArray brands = shop.seed.getJSONArray("brands");
        for (int i = 0; i < brands.length(); i++) {
            JSONObject br = brands.getJSONObject(i);
            b.append(li("brands.php?b_id=" + br.getString("brand_id"), br.getString("brand_name")));
        }
        b.append("</ul>\n<h2>热卖</h2>\n");
        b.append(goodsLinks(goodsWhere(shop, "is_hot", "1")));
        return html("首页", b.toString());
    }

    /** activity.php?user_code=: the activities tab. */
    static Object activity(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        StringBuilder b = new StringBuilder("<ul class=\"topics\">\n");
        JSONArray topics = shop.seed.getJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject t = topics.getJSONObject(i);
            b.append(affiche(i + 1, "topic.php?topic_id=" + t.getString("topic_id"),
                    t.getString("title") + "：" + t.getString("desc")));
        }
        b.append(li("limitbuy.php", "限时抢购"));
        b.append("</ul>\n<h2>新品</h2>\n");
        b.append(goodsLinks(goodsWhere(shop, "is_new", "1")));
        return html("最新活动", b.toString());
    }

    /** limitbuy.php?user_code=: the goods on promotion. */
    static Object limitBuy(ShopServer.Req req) throws Exception {
        StringBuilder b = new StringBuilder("<p>限时特价，售完即止</p>\n");
        b.append(goodsLinks(goodsWhere(req.shop, "is_promote", "1")));
        b.append("<ul>\n").append(couponLinks(req.shop)).append("</ul>\n");
        return html("限时抢购", b.toString());
    }

    /** topic.php?topic_id=&user_code=: a topic with its goods. */
    static Object topic(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        JSONObject t = Catalog.topic(shop, req.p("topic_id"));
        if (t == null) {
            return html("活动不存在", "<p>该活动不存在或已结束</p>\n");
        }
        List<JSONObject> goods = new ArrayList<JSONObject>();
        JSONArray ids = t.getJSONArray("goods_ids");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject g = shop.goods(ids.getString(i));
            if (g != null && g.getString("is_on_sale").equals("1")) {
                goods.add(g);
            }
        }
        StringBuilder b = new StringBuilder();
        b.append("<p>").append(esc(t.getString("desc"))).append("</p>\n").append(img(t.getString("image"), t.getString("title")));
        b.append(goodsLinks(goods));
        b.append("<ul>\n");
        if (!goods.isEmpty()) {
            JSONObject first = goods.get(0);
            b.append(li("brands.php?b_id=" + first.getString("brand_id"), "更多品牌商品"));
            b.append(li("category.php?c_id=" + first.getString("cat_id"), "更多同类商品"));
            b.append(li("search.php?keywords=" + enc(first.getString("goods_short_name")), "搜索相似商品"));
        }
        b.append(couponLinks(shop));
        b.append(groupBuyLinks(shop, "0"));
        b.append(li("exchange.php?user_id=", "积分兑换"));
        b.append(li("user.php?act=bills", "我的账单"));
        b.append(li("zzhy/login?log=true", "登录"));
        b.append("</ul>\n");
        return html(t.getString("title"), b.toString());
    }

    /** goods.php?id=&user_id=: the goods page; goods.php?act=get_coupon_of_goods&id=: a coupon. */
    static Object goods(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        if (req.p("act").equals("get_coupon_of_goods")) {
            for (String[] c : couponTypes(shop)) {
                if (c[0].equals(req.p("id"))) {
                    return html("领取优惠券", "<p>" + esc(c[1]) + "</p>\n");
                }
            }
            return html("领取优惠券", "<p>优惠券不存在</p>\n");
        }
        JSONObject g = shop.goods(req.p("id"));
        if (g == null) {
            return html("商品不存在", "<p>该商品不存在</p>\n");
        }
        StringBuilder b = new StringBuilder();
        b.append(img(g.getString("goods_thumb"), g.getString("goods_short_name"))).append("\n");
        b.append("<p class=\"price\">￥").append(esc(Catalog.price(g)));
        if (!g.getString("save_amount").equals("0")) {
            b.append(" 立省￥").append(esc(g.getString("save_amount")));
        }
        b.append(" <del>￥").append(esc(g.getString("market_price"))).append("</del></p>\n");
        b.append("<p>").append(esc(g.getString("goods_brief"))).append("</p>\n");
        b.append("<p>").append(esc(g.getString("ps_style"))).append("，税率 ").append(esc(g.getString("tax_rate")))
                .append("，库存 ").append(esc(g.getString("goods_number"))).append("</p>\n");
        if (g.getString("is_on_sale").equals("0")) {
            b.append("<p>该商品已下架</p>\n");
        }
        JSONObject brand = Catalog.brand(shop, g.getString("brand_id"));
        b.append("<ul>\n");
        if (brand != null) {
            b.append(li("brands.php?b_id=" + brand.getString("brand_id"), "品牌：" + brand.getString("brand_name")));
        }
        b.append(couponLinks(shop));
        b.append(li("pull_new.php?act=pull_new", "邀请好友领礼包"));
        b.append(affiche(1, "category.php?c_id=" + g.getString("cat_id"), "同类商品"));
        b.append("</ul>\n<h2>相关商品</h2>\n");
        List<JSONObject> related = new ArrayList<JSONObject>();
        for (JSONObject o : goodsWhere(shop, "cat_id", g.getString("cat_id"))) {
            if (!o.getString("goods_id").equals(g.getString("goods_id"))) {
                related.add(o);
            }
        }
        b.append(goodsLinks(related));
        return html(g.getString("goods_name"), b.toString());
    }

    /** exchange.php?user_id=: the points mall; "user_center" ends its screen. */
    static Object exchange(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.p("user_id"));
        StringBuilder b = new StringBuilder();
        if (user == null) {
            b.append("<p>请先登录</p>\n");
        } else {
            b.append("<p>可用积分：").append(esc(user.optString("points", "0"))).append("</p>\n");
        }
        b.append("<p>积分可兑换优惠券，敬请期待更多礼品</p>\n<ul>\n");
        b.append(li("points.php", "积分规则"));
        b.append(li("user.php?act=user_center", "返回会员中心"));
        b.append("</ul>\n");
        return html("积分兑换", b.toString());
    }

    static Object wechat(ShopServer.Req req) throws Exception {
        return html("微信服务号", "<p>长按识别二维码，关注微信服务号</p>\n" + img("images/wechat_qr.png", "二维码") + "\n");
    }

    static Object aboutUs(ShopServer.Req req) throws Exception {
        return html("关于我们", "<p>跨境购物商城，正品保障，保税区发货、海外直邮。</p>\n<ul>\n"
                + li("article.php?act=detail&a_id=1", "跨境购物须知") + "</ul>\n");
    }

    /** user_rank.php: the member ranks of the seed. */
    static Object userRank(ShopServer.Req req) throws Exception {
        JSONArray ranks = req.shop.seed.getJSONArray("user_ranks");
        StringBuilder b = new StringBuilder("<table>\n<tr><th>等级</th><th>成长值</th></tr>\n");
        for (int i = 0; i < ranks.length(); i++) {
            JSONObject r = ranks.getJSONObject(i);
            b.append("<tr><td>").append(esc(r.getString("rank_name"))).append("</td><td>")
                    .append(esc(r.getString("min_points"))).append("</td></tr>\n");
        }
        return html("会员等级", b.append("</table>\n").toString());
    }

    static Object points(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        StringBuilder b = new StringBuilder("<p>每日签到可得" + Accounts.SIGN_IN_POINTS + "积分</p>\n");
        if (user != null) {
            b.append("<p>可用积分：").append(esc(user.optString("points", "0"))).append("</p>\n");
        }
        b.append("<ul>\n").append(li("exchange.php?user_id=", "去兑换")).append("</ul>\n");
        return html("积分规则", b.toString());
    }

    static Object topicO2o(ShopServer.Req req) throws Exception {
        return html("线下门店", "<p>门店自提，国内发货商品当天可取</p>\n"
                + goodsLinks(goodsWhere(req.shop, "ps_style_id", "3")));
    }

    /** pull_new.php?act=pull_new&user_id=: the invite page; hands its share text to the app. */
    static Object pullNew(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        StringBuilder b = new StringBuilder();
        if (user == null) {
            b.append("<p>登录后邀请好友</p>\n<ul>\n").append(li("zzhy/login?log=true", "登录")).append("</ul>\n");
        } else {
            String link = Catalog.baseUrl() + "user.php?act=register&idcode=" + user.getString("user_id");
            b.append("<p>邀请好友注册，双方各得新人礼包</p>\n");
            b.append("<p>邀请链接：").append(esc(link)).append("</p>\n");
            b.append("<p>已邀请：").append(Accounts.invitedCount(req.shop, user.getString("user_id"))).append("人</p>\n");
            JSONObject share = new JSONObject().put("share_img", Catalog.absolute("shareLogo.png"))
                    .put("share_desc", "注册即送新人礼包，跨境好货等你来");
            b.append("<script>\nif (window.control && window.control.androidShareMessage) {\n"
                    + "  window.control.androidShareMessage(JSON.stringify(" + share + "));\n}\n</script>\n");
        }
        return html("新人礼包", b.toString());
    }

    /** affiche.php?ad_id=&uri=: an ad, linking to its target. */
    static Object affiche(ShopServer.Req req) throws Exception {
        // the target is the rest of the query after uri= (its own parameters were split off)
        StringBuilder target = new StringBuilder();
        boolean after = false;
        for (java.util.Map.Entry<String, String> e : req.params.entrySet()) {
            if (after) {
                target.append('&').append(e.getKey()).append('=').append(enc(e.getValue()));
            } else if (e.getKey().equals("uri")) {
                after = true;
                target.append(e.getValue());
            }
        }
        String uri = target.toString();
        StringBuilder b = new StringBuilder("<p>广告 ").append(esc(req.p("ad_id"))).append("</p>\n");
        if (!uri.isEmpty()) {
            b.append("<ul>\n").append(li(uri, "查看详情")).append("</ul>\n");
        }
        return html("广告", b.toString());
    }

    /** article.php?act=detail&a_id=: an article of the seed. */
    static Object article(ShopServer.Req req) throws Exception {
        JSONObject art = Catalog.find(req.shop, "articles", "article_id", req.p("a_id"));
        if (art == null) {
            return html("文章不存在", "<p>该文章不存在</p>\n");
        }
        return html(art.getString("title"), "<p>" + esc(art.getString("content")) + "</p>\n");
    }

    /** user.php?act=new_user|bills|register|user_center. */
    static Object user(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String act = req.p("act");
        JSONObject user = shop.user(req.userId());
        if (act.equals("new_user")) {
            return html("新用户专享", "<p>新用户首单专享价</p>\n" + goodsLinks(goodsWhere(shop, "is_new", "1"))
                    + "<ul>\n" + couponLinks(shop) + "</ul>\n");
        }
        if (act.equals("bills")) {
            if (user == null) {
                return html("我的账单", "<p>请先登录</p>\n<ul>\n" + li("zzhy/login?log=true", "登录") + "</ul>\n");
            }
            return html("我的账单", "<p>累计消费：￥" + esc(user.optString("consume_amount", "0")) + "</p>\n"
                    + "<p>可用积分：" + esc(user.optString("points", "0")) + "</p>\n");
        }
        if (act.equals("register")) {
            JSONObject inviter = shop.user(req.p("idcode"));
            return html("注册有礼", "<p>" + (inviter == null ? "" : "好友" + esc(inviter.optString("nickname")) + "邀请你加入，")
                    + "下载APP注册即送新人礼包</p>\n<p>邀请码：" + esc(req.p("idcode")) + "</p>\n");
        }
        if (act.equals("user_center")) {
            return html("会员中心", "<p>" + (user == null ? "请先登录" : esc(user.getString("user_name"))) + "</p>\n");
        }
        return html("用户中心", "<p>未知操作</p>\n");
    }

    /** group_buy.php: the group buys of the seed. */
    static Object groupBuy(ShopServer.Req req) throws Exception {
        String links = groupBuyLinks(req.shop, req.p("parent_user_id").isEmpty() ? "0" : req.p("parent_user_id"));
        return html("拼团", links.isEmpty() ? "<p>暂无拼团活动</p>\n" : "<ul>\n" + links + "</ul>\n");
    }

    static Object category(ShopServer.Req req) throws Exception {
        JSONObject cat = Catalog.category(req.shop, req.p("c_id"));
        if (cat == null) {
            return html("分类不存在", "<p>该分类不存在</p>\n");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : Catalog.onSale(req.shop)) {
            if (Catalog.inCategory(req.shop, g, cat.getString("cat_id"))) {
                list.add(g);
            }
        }
        return html(cat.getString("cat_name"), goodsLinks(list));
    }

    static Object brands(ShopServer.Req req) throws Exception {
        JSONObject brand = Catalog.brand(req.shop, req.p("b_id"));
        if (brand == null) {
            return html("品牌不存在", "<p>该品牌不存在</p>\n");
        }
        return html(brand.getString("brand_name"), goodsLinks(goodsWhere(req.shop, "brand_id", brand.getString("brand_id"))));
    }

    /** search.php?keywords= or search.php?encode=<base64 {"keywords"}>. */
    static Object search(ShopServer.Req req) throws Exception {
        String keywords = req.p("keywords");
        if (!req.p("encode").isEmpty()) {
            try {
                String json = new String(Base64.getMimeDecoder().decode(req.p("encode").replace(' ', '+')),
                        StandardCharsets.UTF_8);
                keywords = new JSONObject(json).optString("keywords");
            } catch (IllegalArgumentException | JSONException e) {
                keywords = "";
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        String kw = keywords.trim().toLowerCase(java.util.Locale.ROOT);
        for (JSONObject g : Catalog.onSale(req.shop)) {
            String text = (g.getString("goods_name") + " " + g.getString("keywords")).toLowerCase(java.util.Locale.ROOT);
            if (!kw.isEmpty() && text.contains(kw)) {
                list.add(g);
            }
        }
        return html("搜索：" + keywords, list.isEmpty() ? "<p>没有找到相关商品</p>\n" : goodsLinks(list));
    }

    static Object recommendGoods(ShopServer.Req req) throws Exception {
        return html("热购商品", goodsLinks(goodsWhere(req.shop, "is_hot", "1")));
    }

    // ---- files ----

    /** Any picture under images/ and shareLogo.png: a small PNG of a colour of its own. */
    static Object image(ShopServer.Req req) {
        return new ShopServer.Raw("image/png", Png.solid(64, 64, Png.colourOf(req.path)));
    }

    /** The app download named by the version's url. */
    static Object download(ShopServer.Req req) {
        // The body is only a short UTF-8 text naming the requested path, not the ZIP archive an
        // Android package is, so anything that tries to install or unpack this download fails on
        // it despite the package content type.
        return new ShopServer.Raw("application/vnd.android.package-archive",
                ("stub package " + req.path).getBytes(StandardCharsets.UTF_8));
    }
}
