/*
 * The stub shop server's state: the seed data (data/shop-seed.json, read-only) and what the app
 * changes, kept per user in memory.
 */
package shop.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Shop {

    /**
     * The seed data: categories, brands, goods, regions, keywords, ad, version (shop-seed.json),
     * and pay methods and coupons (shop-seed-orders.json), merged into one object.
     */
    public final JSONObject seed;
    /** Per-user state by user id; each part of the server keeps its own keys in it. */
    public final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    /** Anything not per user, by name (e.g. SMS codes by mobile). */
    public final Map<String, Object> global = new HashMap<String, Object>();

    Shop() {
        seed = load("/shop-seed.json");
        JSONObject orders = load("/shop-seed-orders.json");
        try {
            for (java.util.Iterator<String> keys = orders.keys(); keys.hasNext(); ) {
                String key = keys.next();
                seed.put(key, orders.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject load(String name) {
        try {
            return new JSONObject(new String(ShopServer.read(
                    Shop.class.getResourceAsStream(name)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's state, or null for an unknown id. */
    public JSONObject user(String userId) {
        return users.get(userId);
    }

    /** A seed goods by goods_id, or null. */
    public JSONObject goods(String goodsId) throws JSONException {
        JSONArray all = seed.getJSONArray("goods");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("goods_id").equals(goodsId)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }
}
