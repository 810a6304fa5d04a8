/*
 * Stand-in for the shop's server: a small HTTP server (the JDK's com.sun.net.httpserver) on the
 * port of the setting shop.apiUrl, answering the app.php?m=..&act=.. calls the app makes, the
 * captcha, images and the web pages the app opens. Data comes from data/shop-seed.json and lives
 * in memory; every call does the real work on that state.
 */
package shop.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopServer {

    /** One API call: its decoded query parameters and the shop it works on. */
    public static final class Req {
        public final Map<String, String> params;
        public final Shop shop;
        public final String path;

        Req(String path, Map<String, String> params, Shop shop) {
            this.path = path;
            this.params = params;
            this.shop = shop;
        }

        /** The parameter's value, "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The user id, sent as userId or user_id. */
        public String userId() {
            return params.containsKey("userId") ? p("userId") : p("user_id");
        }
    }

    public interface Api {
        Object handle(Req req) throws Exception;
    }

    /** A reply that is not JSON: a content type and its bytes. */
    public static final class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final String KEY = "shop.stub.server";
    private final Map<String, Api> apis = new HashMap<String, Api>();
    public final Shop shop;
    private final HttpServer http;

    private ShopServer(int port) throws IOException {
        shop = new Shop();
        Accounts.register(this);
        Catalog.register(this);
        Pages.register(this);
        Carts.register(this);
        Orders.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a fresh server (new state) on the port of shop.apiUrl, stopping any earlier one. */
    public static synchronized ShopServer start() {
        Object old = System.getProperties().get(KEY);
        if (old instanceof AutoCloseable) {
            try {
                ((AutoCloseable) old).close();
            } catch (Exception ignored) {
            }
        }
        try {
            int port = URI.create(Catalog.apiUrl()).getPort();
            final ShopServer server = new ShopServer(port);
            System.getProperties().put(KEY, (AutoCloseable) server::stop);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers the handler of app.php?m=module&act=act. */
    public void api(String module, String act, Api api) {
        apis.put(module + "/" + act, api);
    }

    /** Registers the handler of a page or file path, e.g. "index.php". */
    public void page(String path, Api api) {
        apis.put(path, api);
    }

    /** A JSON object of the given names and values, in order. */
    public static JSONObject json(Object... namesAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                o.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** Success: status "0" with the given names and values. */
    public static JSONObject ok(Object... namesAndValues) {
        JSONObject o = json(namesAndValues);
        try {
            o.put("status", "0");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    /** A refusal: status "1" and the message the app shows. */
    public static JSONObject fail(String msg) {
        return json("status", "1", "msg", msg);
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Map<String, String> params = parse(uri.getRawQuery());
        String path = uri.getPath().replaceFirst("^/+", "");
        String key = path.equals("app.php") ? params.get("m") + "/" + params.get("act") : path;
        Api api = apis.get(key);
        if (api == null && path.indexOf('/') > 0) {
            // a folder registered as "images/" answers every file under it
            api = apis.get(path.substring(0, path.indexOf('/') + 1));
        }
        Object reply;
        int code = 200;
        try {
            if (api == null) {
                code = 404;
                reply = fail("no such call: " + key);
            } else {
                synchronized (shop) {
                    reply = api.handle(new Req(path, params, shop));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = fail(String.valueOf(e));
        }
        byte[] body;
        String type;
        if (reply instanceof Raw) {
            body = ((Raw) reply).body;
            type = ((Raw) reply).type;
        } else {
            body = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            type = reply instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                params.put(name, value);
            }
        }
        return params;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
