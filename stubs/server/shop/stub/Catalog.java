/*
 * The stub server's catalogue: version and start-up ad, regions, categories, brands, goods lists,
 * search keywords, goods detail, favourites and share info, all from the seed data
 * (data/shop-seed.json) and the per-user state.
 */
package shop.stub;

import static shop.stub.ShopServer.fail;
import static shop.stub.ShopServer.json;
import static shop.stub.ShopServer.ok;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Catalog {

    /** Search history kept per user, newest first, at most this many. */
    private static final int HISTORY_SIZE = 10;

    static void register(ShopServer server) {
        Shop shop = server.shop;
        try {
            shop.global.put("version", copy(shop.seed.getJSONObject("version")));
            shop.global.put("ad", copy(shop.seed.getJSONObject("ad")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.api("other", "getVersion", Catalog::version);
        server.api("other", "startUpPageAd", Catalog::startUpAd);
        server.api("region", "getRegions", Catalog::regions);
        server.api("category", "getAllCategory", Catalog::allCategories);
        server.api("category", "getCategory", Catalog::category);
        server.api("category", "getGoodsList", Catalog::goodsList);
        server.api("category", "getBrandGoods", Catalog::brandGoods);
        server.api("category", "getRecommendGoodsList", Catalog::recommendGoods);
        server.api("category", "getRelatedKeyWordsList", Catalog::relatedKeywords);
        server.api("category", "getKeywords", Catalog::keywords);
        server.api("category", "addKeywords", Catalog::addKeywords);
        server.api("category", "clearKeywords", Catalog::clearKeywords);
        server.api("category", "getHotKeywords", Catalog::hotKeywords);
        server.api("goods", "getGoodsInfo", Catalog::goodsInfo);
        server.api("goods", "shareActive", Catalog::shareActive);
        server.api("user", "collectGoods", Catalog::collect);
        server.api("user", "dropFavoritesGoods", Catalog::dropFavorite);
        server.api("user", "getFavoritesGoods", Catalog::favorites);
    }

    // ---- helpers (also for the other parts of the server) ----

    /** The server's address for app.php, captcha and images (shop.apiUrl). */
    static String apiUrl() {
        return System.getProperty("shop.apiUrl", "http://127.0.0.1:18080/");
    }

    /** The server's address for the web pages (shop.baseUrl). */
    static String baseUrl() {
        return System.getProperty("shop.baseUrl", apiUrl());
    }

    /** A seed path made absolute on the API address ("" stays ""). */
    static String absolute(String path) {
        if (path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return apiUrl() + path;
    }

    static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    /** The price the goods sells at: the promotion price while it saves something, else shop_price. */
    static String price(JSONObject goods) throws JSONException {
        if (goods.getString("is_promote").equals("1") && !goods.getString("save_amount").equals("0")) {
            return goods.getString("promote_price");
        }
        return goods.getString("shop_price");
    }

    /** The element of a seed array whose idKey equals id, or null. */
    static JSONObject find(Shop shop, String array, String idKey, String id) throws JSONException {
        JSONArray all = shop.seed.getJSONArray(array);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(idKey).equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject category(Shop shop, String catId) throws JSONException {
        return find(shop, "categories", "cat_id", catId);
    }

    static JSONObject brand(Shop shop, String brandId) throws JSONException {
        return find(shop, "brands", "brand_id", brandId);
    }

    static JSONObject topic(Shop shop, String topicId) throws JSONException {
        return find(shop, "topics", "topic_id", topicId);
    }

    /** A region by region_id (provinces, cities and districts are one list), or null. */
    static JSONObject region(Shop shop, String regionId) throws JSONException {
        return find(shop, "regions", "region_id", regionId);
    }

    /** The region's name, "" for an unknown id. */
    static String regionName(Shop shop, String regionId) throws JSONException {
        JSONObject r = region(shop, regionId);
        return r == null ? "" : r.getString("region_name");
    }

    /** True when the goods is in the category or in one of its sub-categories. */
    static boolean inCategory(Shop shop, JSONObject goods, String catId) throws JSONException {
        String own = goods.getString("cat_id");
        if (own.equals(catId)) {
            return true;
        }
        JSONObject cat = category(shop, own);
        return cat != null && cat.getString("parent_id").equals(catId);
    }

    /** The goods on sale, in seed order. */
    static List<JSONObject> onSale(Shop shop) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = shop.seed.getJSONArray("goods");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("is_on_sale").equals("1")) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    /** A goods as the goods lists carry it (thumb relative to the API address). */
    static JSONObject listItem(JSONObject g) throws JSONException {
        String[] keys = {"goods_id", "goods_name", "goods_short_name", "goods_brief", "market_price",
                "shop_price", "promote_price", "goods_number", "goods_thumb", "is_new", "is_shipping",
                "is_free_tax", "is_hot", "save_amount", "new_desc", "hot_desc", "shipping_desc",
                "active_info", "is_promote", "ps_style_id"};
        JSONObject item = new JSONObject();
        for (String key : keys) {
            item.put(key, g.getString(key));
        }
        // the list shows ps_style as a label: the name of the shipping style
        item.put("ps_style", g.getString("ps_style"));
        return item;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean matches(Shop shop, JSONObject g, String keywords) throws JSONException {
        if (keywords.trim().isEmpty()) {
            return true;
        }
        StringBuilder text = new StringBuilder();
        text.append(g.getString("goods_name")).append(' ').append(g.getString("goods_short_name"))
                .append(' ').append(g.getString("keywords")).append(' ').append(g.getString("goods_brief"));
        JSONObject brand = brand(shop, g.getString("brand_id"));
        if (brand != null) {
            text.append(' ').append(brand.getString("brand_name"));
        }
        JSONObject cat = category(shop, g.getString("cat_id"));
        if (cat != null) {
            text.append(' ').append(cat.getString("cat_name"));
        }
        String haystack = text.toString().toLowerCase(Locale.ROOT);
        for (String term : keywords.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!haystack.contains(term)) {
                return false;
            }
        }
        return true;
    }

    /** Sorts by 1 综合 (shop order), 2 销量 (most sold first) or 3 价格 (cheapest first); orderType flips. */
    private static void sort(List<JSONObject> list, String sortType, String orderType) {
        final String type = sortType;
        Comparator<JSONObject> byId = new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(parseInt(a.optString("goods_id"), 0), parseInt(b.optString("goods_id"), 0));
            }
        };
        Comparator<JSONObject> cmp;
        boolean descending;
        if (type.equals("2")) {
            cmp = new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(parseInt(a.optString("sales"), 0), parseInt(b.optString("sales"), 0));
                }
            };
            descending = !orderType.equals("asc");
        } else if (type.equals("3")) {
            cmp = new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    try {
                        return Double.compare(Double.parseDouble(price(a)), Double.parseDouble(price(b)));
                    } catch (JSONException e) {
                        return 0;
                    }
                }
            };
            descending = orderType.equals("desc");
        } else {
            cmp = byId;
            descending = orderType.equals("desc");
        }
        Collections.sort(list, byId);
        Collections.sort(list, cmp);
        if (descending) {
            Collections.reverse(list);
        }
    }

    /** One page (1-based) of the list as list items. */
    private static JSONArray page(List<JSONObject> list, int page, int size) throws JSONException {
        JSONArray arr = new JSONArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < list.size() && i < from + size; i++) {
            arr.put(listItem(list.get(i)));
        }
        return arr;
    }

    private static int pageCount(int n, int size) {
        return Math.max(1, (n + size - 1) / size);
    }

    // ---- start-up ----

    /** The newest app version (shop.global "version"; raise its "version" to offer an update). */
    static Object version(ShopServer.Req req) throws Exception {
        JSONObject v = (JSONObject) req.shop.global.get("version");
        if (v == null) {
            return fail("暂无版本信息");
        }
        JSONObject android = copy(v);
        android.put("url", URLEncoder.encode(absoluteOn(baseUrl(), v.getString("url")), "UTF-8"));
        return ok("android", android);
    }

    private static String absoluteOn(String base, String path) {
        return path.startsWith("http") ? path : base + path;
    }

    /** The start-up ad (shop.global "ad"; remove it for no ad). */
    static Object startUpAd(ShopServer.Req req) throws Exception {
        JSONObject ad = (JSONObject) req.shop.global.get("ad");
        if (ad == null || topic(req.shop, ad.getString("topic_id")) == null) {
            return fail("暂无广告");
        }
        JSONObject item = json("ad_image", absolute(ad.getString("image")),
                "ad_link", baseUrl() + "topic.php?topic_id=" + ad.getString("topic_id"));
        return ok("android", new JSONArray().put(item));
    }

    /** The provinces, or the regions under parentId. */
    static Object regions(ShopServer.Req req) throws Exception {
        String parent = req.p("parentId");
        JSONArray all = req.shop.seed.getJSONArray("regions");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            boolean take = parent.isEmpty() ? r.getString("region_type").equals("1")
                    : r.getString("parent_id").equals(parent);
            if (take) {
                found.put(copy(r));
            }
        }
        if (found.length() == 0) {
            JSONObject reply = fail("没有下级地区");
            reply.put("regions", found);
            return reply;
        }
        return ok("regions", found);
    }

    // ---- categories and lists ----

    /** The top categories. */
    static Object allCategories(ShopServer.Req req) throws Exception {
        JSONArray all = req.shop.seed.getJSONArray("categories");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("parent_id").equals("0")) {
                list.put(json("cat_name", c.getString("cat_name"), "cat_id", c.getString("cat_id")));
            }
        }
        if (list.length() == 0) {
            return fail("暂无分类");
        }
        return ok("list", list);
    }

    /** A category with its sub-categories and its brands. */
    static Object category(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        JSONObject cat = category(shop, req.p("categoryId"));
        if (cat == null) {
            return fail("分类不存在");
        }
        String catId = cat.getString("cat_id");
        JSONArray brands = new JSONArray();
        JSONArray allBrands = shop.seed.getJSONArray("brands");
        for (int i = 0; i < allBrands.length(); i++) {
            JSONObject b = allBrands.getJSONObject(i);
            if (b.getString("cat_id").equals(catId) || b.getString("cat_id").equals(cat.getString("parent_id"))) {
                brands.put(json("brand_id", b.getString("brand_id"), "brand_name", b.getString("brand_name"),
                        "brand_img", absolute(b.getString("brand_img"))));
            }
        }
        JSONArray subs = new JSONArray();
        JSONArray all = shop.seed.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("parent_id").equals(catId)) {
                subs.put(json("cat_name", c.getString("cat_name"), "cat_id", c.getString("cat_id"),
                        "cat_img", absolute(c.getString("cat_img"))));
            }
        }
        JSONObject info = json("id", catId, "img", absolute(cat.getString("cat_img")), "name", cat.getString("cat_name"));
        return ok("brands", brands, "categoryInfo", info, "categorys", subs);
    }

    /** Goods by keywords and/or category, sorted and paged. */
    static Object goodsList(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String catId = req.p("categoryId");
        String keywords = req.p("keywords");
        JSONObject cat = null;
        if (!catId.isEmpty()) {
            cat = category(shop, catId);
            if (cat == null) {
                return fail("分类不存在");
            }
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : onSale(shop)) {
            if ((cat == null || inCategory(shop, g, catId)) && matches(shop, g, keywords)) {
                list.add(g);
            }
        }
        if (list.isEmpty()) {
            return fail("没有找到相关商品");
        }
        int size = Math.max(1, parseInt(req.p("goodsNumber"), 20));
        sort(list, req.p("sortType"), req.p("orderType"));
        return ok("pageCount", String.valueOf(pageCount(list.size(), size)),
                "cat_name", cat == null ? "" : cat.getString("cat_name"),
                "goods_list", page(list, parseInt(req.p("page"), 1), size));
    }

    /** A brand's goods, within catId when that is a category. */
    static Object brandGoods(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        JSONObject brand = brand(shop, req.p("brandId"));
        if (brand == null) {
            return fail("品牌不存在");
        }
        String catId = req.p("catId");
        boolean byCat = category(shop, catId) != null;
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : onSale(shop)) {
            if (g.getString("brand_id").equals(brand.getString("brand_id"))
                    && (!byCat || inCategory(shop, g, catId)) && matches(shop, g, req.p("keywords"))) {
                list.add(g);
            }
        }
        if (list.isEmpty()) {
            return fail("该品牌暂无商品");
        }
        int size = Math.max(1, parseInt(req.p("linesize"), 20));
        sort(list, req.p("orderSort"), req.p("orderType"));
        return ok("brand_name", brand.getString("brand_name"),
                "goods_list", page(list, parseInt(req.p("page"), 1), size));
    }

    /** "猜你喜欢", the best sellers; always status "0". */
    static Object recommendGoods(ShopServer.Req req) throws Exception {
        List<JSONObject> list = onSale(req.shop);
        sort(list, "2", "desc");
        int size = Math.max(1, parseInt(req.p("linesize"), 20));
        return ok("goods_list", page(list, parseInt(req.p("page"), 1), size));
    }

    /** Search suggestions containing the typed keyword. */
    static Object relatedKeywords(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String kw = req.p("keyword").trim().toLowerCase(Locale.ROOT);
        if (kw.isEmpty()) {
            return fail("请输入关键字");
        }
        Set<String> words = new LinkedHashSet<String>();
        JSONArray hot = shop.seed.getJSONArray("hot_keywords");
        for (int i = 0; i < hot.length(); i++) {
            words.add(hot.getString(i));
        }
        JSONArray brands = shop.seed.getJSONArray("brands");
        for (int i = 0; i < brands.length(); i++) {
            words.add(brands.getJSONObject(i).getString("brand_name"));
        }
        for (JSONObject g : onSale(shop)) {
            for (String w : g.getString("keywords").split("\\s+")) {
                words.add(w);
            }
            words.add(g.getString("goods_short_name"));
        }
        JSONArray list = new JSONArray();
        for (String w : words) {
            if (!w.isEmpty() && w.toLowerCase(Locale.ROOT).contains(kw) && list.length() < 10) {
                list.put(w);
            }
        }
        if (list.length() == 0) {
            return fail("没有相关关键字");
        }
        return ok("list", list);
    }

    private static JSONArray history(JSONObject user) throws JSONException {
        if (!user.has("search_keywords")) {
            user.put("search_keywords", new JSONArray());
        }
        return user.getJSONArray("search_keywords");
    }

    /** The user's search history, newest first. */
    static Object keywords(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return fail("请先登录");
        }
        return ok("keywordsList", new JSONArray(history(user).toString()));
    }

    /** Records a search. */
    static Object addKeywords(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return fail("请先登录");
        }
        String kw = req.p("keywords").trim();
        if (kw.isEmpty()) {
            return fail("关键字不能为空");
        }
        JSONArray old = history(user);
        JSONArray now = new JSONArray().put(kw);
        for (int i = 0; i < old.length() && now.length() < HISTORY_SIZE; i++) {
            if (!old.getString(i).equals(kw)) {
                now.put(old.getString(i));
            }
        }
        user.put("search_keywords", now);
        return ok("msg", "已记录");
    }

    /** Clears the user's search history. */
    static Object clearKeywords(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return fail("请先登录");
        }
        user.put("search_keywords", new JSONArray());
        return ok("msg", "清除成功");
    }

    /** The hot keywords; always status "0". */
    static Object hotKeywords(ShopServer.Req req) throws Exception {
        return ok("keywordsList", new JSONArray(req.shop.seed.getJSONArray("hot_keywords").toString()));
    }

    // ---- goods ----

    private static JSONArray favoriteIds(JSONObject user) throws JSONException {
        if (!user.has("favorites")) {
            user.put("favorites", new JSONArray());
        }
        return user.getJSONArray("favorites");
    }

    static boolean isFavorite(JSONObject user, String goodsId) throws JSONException {
        JSONArray ids = favoriteIds(user);
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    /** How many goods the user has collected. */
    static int favoriteCount(JSONObject user) throws JSONException {
        return favoriteIds(user).length();
    }

    /** A goods with the user's cart line and favourite flag. */
    static Object goodsInfo(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String userId = req.userId();
        JSONObject user = shop.user(userId);
        JSONObject g = shop.goods(req.p("goodsId"));
        if (g == null) {
            // the app reads these before the status
            JSONObject reply = fail("商品不存在");
            reply.put("limit_top", "0").put("cart_number", "0").put("rec_id", "").put("share_desc", "")
                    .put("is_collect", 0).put("is_show", 0).put("is_free", "false").put("goods", new JSONObject());
            return reply;
        }
        String cartNumber = "0";
        String recId = "";
        if (user != null) {
            JSONObject line = Carts.lineOf(shop, userId, g.getString("goods_id"));
            if (line != null) {
                cartNumber = line.getString("goods_number");
                recId = line.getString("rec_id");
            }
        }
        int stock = parseInt(g.getString("goods_number"), 0);
        JSONObject goods = json(
                "goods_msg", stock > 0 ? "有货" : "库存不足",
                "shop_price", price(g),
                "goods_number", g.getString("goods_number"),
                "goods_thumb", absolute(g.getString("goods_thumb")),
                "shipping_name", g.getString("ps_style"),
                "goods_name", g.getString("goods_name"),
                "ps_style", g.getString("ps_style_id"),
                "is_on_sale", g.getString("is_on_sale"),
                "is_alone_checkout", g.getString("is_alone_checkout"),
                "is_first_sale", g.getString("is_first_sale"));
        return ok("limit_top", g.getString("limit_top"),
                "cart_number", cartNumber,
                "rec_id", recId,
                "share_desc", g.getString("goods_brief"),
                "is_collect", user != null && isFavorite(user, g.getString("goods_id")) ? 1 : 0,
                "is_show", 1,
                "is_free", g.getString("is_free_tax").equals("1") ? "true" : "false",
                "goods", goods);
    }

    /** What sharing a topic or the flash-sale page shares; always status "0". */
    static Object shareActive(ShopServer.Req req) throws Exception {
        String title = req.p("title");
        if (req.p("tag").equals("limit_sale")) {
            return ok("url", baseUrl() + "limitbuy.php", "img", absolute("shareLogo.png"),
                    "name", title.isEmpty() ? "限时抢购" : title, "desc", "限时抢购，低至5折");
        }
        JSONArray topics = req.shop.seed.getJSONArray("topics");
        for (int i = 0; i < topics.length(); i++) {
            JSONObject t = topics.getJSONObject(i);
            if (t.getString("title").equals(title)) {
                return ok("url", baseUrl() + "topic.php?topic_id=" + t.getString("topic_id"),
                        "img", absolute(t.getString("image")), "name", t.getString("title"), "desc", t.getString("desc"));
            }
        }
        return ok("url", baseUrl() + "activity.php", "img", "", "name", title, "desc", "");
    }

    // ---- favourites ----

    /** Collects a goods; the app needs exactly "收藏成功". */
    static Object collect(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return fail("请先登录");
        }
        JSONObject g = req.shop.goods(req.p("goodsId"));
        if (g == null) {
            return fail("商品不存在");
        }
        if (isFavorite(user, g.getString("goods_id"))) {
            return fail("您已收藏过该商品");
        }
        JSONArray old = favoriteIds(user);
        JSONArray now = new JSONArray().put(g.getString("goods_id"));
        for (int i = 0; i < old.length(); i++) {
            now.put(old.getString(i));
        }
        user.put("favorites", now);
        return ok("msg", "收藏成功");
    }

    /** Drops a goods from the favourites. */
    static Object dropFavorite(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return fail("请先登录");
        }
        String goodsId = req.p("goodsId");
        if (!isFavorite(user, goodsId)) {
            return fail("该商品不在收藏中");
        }
        JSONArray old = favoriteIds(user);
        JSONArray now = new JSONArray();
        for (int i = 0; i < old.length(); i++) {
            if (!old.getString(i).equals(goodsId)) {
                now.put(old.getString(i));
            }
        }
        user.put("favorites", now);
        return ok("msg", "已取消收藏");
    }

    /** The user's favourites, newest first; none is status "1" (the empty page). */
    static Object favorites(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        JSONObject user = shop.user(req.userId());
        if (user == null) {
            return fail("请先登录");
        }
        JSONArray ids = favoriteIds(user);
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject g = shop.goods(ids.getString(i));
            if (g == null) {
                continue;
            }
            JSONObject item = json(
                    "goods_id", g.getString("goods_id"),
                    "goods_name", g.getString("goods_name"),
                    "goods_number", g.getString("goods_number"),
                    "goods_brief", g.getString("goods_brief"),
                    "is_shipping", g.getString("is_shipping"),
                    "is_new", g.getString("is_new"),
                    "is_hot", g.getString("is_hot"),
                    "is_promote", g.getString("is_promote"),
                    "is_on_sale", g.getString("is_on_sale"),
                    "ps_style", g.getString("ps_style_id"),
                    "shop_price", g.getString("shop_price"),
                    "shop_price_format", "￥" + g.getString("shop_price"),
                    "promote_price", g.getString("promote_price"),
                    "promote_price_format", "￥" + g.getString("promote_price"),
                    "goods_thumb", absolute(g.getString("goods_thumb")),
                    "save_amount", g.getString("save_amount"),
                    "ps_name", g.getString("ps_style"));
            list.put(item);
        }
        if (list.length() == 0) {
            return fail("您还没有收藏商品");
        }
        return ok("count", list.length(), "goods_list", list);
    }
}
