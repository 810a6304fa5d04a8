/*
 * The stub server's accounts: login, registration with SMS codes (and the captcha), password
 * reset, profile, phone binding, WeChat sign-in and binding, daily sign-in, the invite share and
 * the counts on the "my" page. Users are seeded from data/shop-seed.json and live in shop.users.
 */
package shop.stub;

import static shop.stub.ShopServer.fail;
import static shop.stub.ShopServer.json;
import static shop.stub.ShopServer.ok;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Accounts {

    /** Points a daily sign-in earns. */
    static final int SIGN_IN_POINTS = 5;
    /** The birthday of a user who has not set one (the app needs a yyyy-MM-dd text). */
    static final String NO_BIRTHDAY = "0000-00-00";

    private static final Random RANDOM = new SecureRandom();

    static void register(ShopServer server) {
        Shop shop = server.shop;
        try {
            JSONArray users = shop.seed.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject u = Catalog.copy(users.getJSONObject(i));
                shop.users.put(u.getString("user_id"), u);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server.api("user", "login", Accounts::login);
        server.api("user", "register", Accounts::register);
        server.api("user", "getMobileCode", Accounts::mobileCode);
        server.api("user", "resetPassword", Accounts::resetPassword);
        server.api("user", "getUserInfo", Accounts::userInfo);
        server.api("user", "getUserInfoCount", Accounts::userInfoCount);
        server.api("user", "updateUserInfo", Accounts::updateUserInfo);
        server.api("user", "updateMobile", Accounts::updateMobile);
        server.api("user", "validateMobile", Accounts::validateMobile);
        server.api("user", "weixin_login", Accounts::weixinLogin);
        server.api("user", "weixin_login_binding", Accounts::weixinBinding);
        server.api("user", "signIn", Accounts::signIn);
        server.api("user", "pull_new_share", Accounts::pullNewShare);
        server.page("captcha.php", Accounts::captcha);
    }

    // ---- helpers ----

    /** MD5 hex of the text as the app computes it (each char's low 8 bits). */
    static String md5(String text) {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user whose user_name or mobile is the given name, or null. */
    static JSONObject byName(Shop shop, String name) throws JSONException {
        if (name.isEmpty()) {
            return null;
        }
        for (JSONObject u : shop.users.values()) {
            if (u.optString("user_name").equals(name) || u.optString("mobile").equals(name)) {
                return u;
            }
        }
        return null;
    }

    static JSONObject byMobile(Shop shop, String mobile) {
        if (mobile.isEmpty()) {
            return null;
        }
        for (JSONObject u : shop.users.values()) {
            if (u.optString("mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    static JSONObject byUnionId(Shop shop, String unionId) {
        if (unionId.isEmpty()) {
            return null;
        }
        for (JSONObject u : shop.users.values()) {
            if (u.optString("unionid").equals(unionId)) {
                return u;
            }
        }
        return null;
    }

    /** A WeChat identity of the seed ("wechat_users"), or null. */
    static JSONObject wechatUser(Shop shop, String unionId) throws JSONException {
        return Catalog.find(shop, "wechat_users", "unionid", unionId);
    }

    static boolean validMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    /** The key of the SMS code issued for a mobile and a type (register, forget_pwd, profile or ""). */
    static String smsKey(String mobile, String type) {
        return "sms:" + mobile + ":" + type;
    }

    /** True when code is the one issued for the mobile and type. */
    static boolean smsMatches(Shop shop, String mobile, String type, String code) {
        Object issued = shop.global.get(smsKey(mobile, type));
        return issued != null && !code.isEmpty() && issued.equals(code);
    }

    private static String nextUserId(Shop shop) {
        int max = 0;
        for (String id : shop.users.keySet()) {
            try {
                max = Math.max(max, Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- login and registration ----

    /** The password arrives as the md5 hex of the plain password. */
    static Object login(ShopServer.Req req) throws Exception {
        String name = req.p("username").trim();
        String password = req.p("password");
        if (name.isEmpty() || password.isEmpty()) {
            return fail("用户名或密码不能为空");
        }
        JSONObject user = byName(req.shop, name);
        if (user == null) {
            return fail("用户不存在");
        }
        if (!user.getString("password").equalsIgnoreCase(password)) {
            return fail("密码错误");
        }
        return ok("user_id", user.getString("user_id"), "user_name", user.getString("user_name"));
    }

    /** A new account for a phone whose register SMS code matches; plain password. */
    static Object register(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String mobile = req.p("username").trim();
        String password = req.p("password");
        String unionId = req.p("unionid").trim();
        if (!validMobile(mobile)) {
            return fail("手机号码格式不正确");
        }
        if (byMobile(shop, mobile) != null || byName(shop, mobile) != null) {
            return fail("该手机号已注册");
        }
        if (password.length() < 6 || password.length() > 14) {
            return fail("密码长度应为6-14位");
        }
        if (!smsMatches(shop, mobile, "register", req.p("mobileCode").trim())) {
            return fail("短信验证码错误");
        }
        if (!unionId.isEmpty()) {
            if (wechatUser(shop, unionId) == null) {
                return fail("微信身份无效");
            }
            if (byUnionId(shop, unionId) != null) {
                return fail("该微信已绑定其他账号");
            }
        }
        shop.global.remove(smsKey(mobile, "register"));
        String areaCode = req.p("areaCode");
        String sex = req.p("sex");
        String idCode = req.p("idcode");
        JSONObject user = json(
                "user_id", nextUserId(shop),
                "user_name", mobile,
                "mobile", mobile,
                "password", md5(password),
                "nickname", req.p("nickname"),
                "email", "",
                "sex", sex.equals("1") || sex.equals("2") ? sex : "",
                "birthday", NO_BIRTHDAY,
                "unionid", unionId,
                "user_level", "",
                "points", "0",
                "consume_amount", "0",
                "area_code", areaCode.equals("null") ? "" : areaCode,
                "inviter", shop.user(idCode) != null ? idCode : "",
                "source_id", req.p("sourceId"),
                "reg_time", today());
        shop.users.put(user.getString("user_id"), user);
        return ok("user_id", user.getString("user_id"), "user_name", user.getString("user_name"), "msg", "注册成功");
    }

    /** Issues a 6-digit code for mobile+type, kept in shop.global under smsKey. */
    static Object mobileCode(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String mobile = req.p("mobile").trim();
        String type = req.p("type");
        if (!validMobile(mobile)) {
            return fail("手机号码格式不正确");
        }
        if (req.params.containsKey("captcha")) {
            Object issued = shop.global.remove("captcha");
            if (issued == null || !issued.toString().equalsIgnoreCase(req.p("captcha").trim())) {
                return fail("图形验证码错误");
            }
        }
        JSONObject owner = byMobile(shop, mobile);
        if (type.equals("register") && owner != null) {
            return fail("该手机号已注册");
        }
        if (type.equals("forget_pwd") && owner == null) {
            return fail("该手机号未注册");
        }
        if (type.equals("profile") && owner != null) {
            return fail("该手机号已被绑定");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        // No text message is sent here, unlike a real shop server, which sends this code to the
        // phone by SMS. The code is only stored in shop.global, and a later request for the same
        // mobile and type replaces it. register, resetPassword, updateMobile or validateMobile
        // then compare against the stored code.
        shop.global.put(smsKey(mobile, type), code);
        return ok("msg", "验证码已发送");
    }

    /** A new password (md5 hex) for the phone whose forget_pwd code matches. */
    static Object resetPassword(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String mobile = req.p("mobile").trim();
        String password = req.p("password");
        JSONObject user = byMobile(shop, mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        String userId = req.userId();
        if (!userId.isEmpty() && shop.user(userId) != null && !userId.equals(user.getString("user_id"))) {
            return fail("手机号与当前账号不符");
        }
        if (!password.matches("[0-9a-fA-F]{32}")) {
            return fail("密码格式不正确");
        }
        if (!smsMatches(shop, mobile, "forget_pwd", req.p("mobileCode").trim())) {
            return fail("短信验证码错误");
        }
        shop.global.remove(smsKey(mobile, "forget_pwd"));
        user.put("password", password.toLowerCase(Locale.ROOT));
        return ok("msg", "密码修改成功");
    }

    // ---- profile ----

    /** The profile; level, next level and points still needed come from the seed's user_ranks. */
    static Object userInfo(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        JSONObject user = shop.user(req.userId());
        if (user == null) {
            return fail("请先登录");
        }
        int consumed = intOf(user.optString("consume_amount", "0"));
        JSONArray ranks = shop.seed.getJSONArray("user_ranks");
        JSONObject current = ranks.getJSONObject(0);
        JSONObject next = null;
        for (int i = 0; i < ranks.length(); i++) {
            JSONObject r = ranks.getJSONObject(i);
            if (intOf(r.getString("min_points")) <= consumed) {
                current = r;
                next = null;
            } else if (next == null) {
                next = r;
            }
        }
        if (next == null) {
            next = current;
        }
        user.put("user_level", current.getString("rank_name"));
        int nextPoints = intOf(next.getString("min_points"));
        String sex = user.optString("sex");
        String birthday = user.optString("birthday");
        return ok("account", user.getString("user_name"),
                "nickname", user.optString("nickname"),
                "email", user.optString("email"),
                "mobile", user.optString("mobile"),
                "user_level", current.getString("rank_name"),
                "next_level", next.getString("rank_name"),
                "next_level_points", String.valueOf(nextPoints),
                "sex", sex.equals("1") ? "男" : sex.equals("2") ? "女" : "",
                "birthday", birthday.isEmpty() ? NO_BIRTHDAY : birthday,
                "consume_amount", String.valueOf(consumed),
                "upgrade_amount", String.valueOf(Math.max(0, nextPoints - consumed)));
    }

    /** The order and coupon counts (Orders.countsFor) with the favourites count. */
    static Object userInfoCount(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        JSONObject user = shop.user(req.userId());
        if (user == null) {
            // the app reads "count" before the status
            JSONObject reply = fail("请先登录");
            reply.put("count", new JSONObject());
            return reply;
        }
        JSONObject counts = Catalog.copy(Orders.countsFor(shop, user.getString("user_id")));
        counts.put("favorits_count", String.valueOf(Catalog.favoriteCount(user)));
        return ok("count", counts);
    }

    /** One of birthday, sex (1 男, 2 女), email, nick_name. */
    static Object updateUserInfo(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return fail("请先登录");
        }
        if (req.params.containsKey("birthday")) {
            String birthday = req.p("birthday").trim();
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return fail("生日格式不正确");
            }
            user.put("birthday", birthday);
        } else if (req.params.containsKey("sex")) {
            String sex = req.p("sex").trim();
            if (!sex.equals("1") && !sex.equals("2")) {
                return fail("性别不正确");
            }
            user.put("sex", sex);
        } else if (req.params.containsKey("email")) {
            String email = req.p("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return fail("邮箱格式不正确");
            }
            user.put("email", email);
        } else if (req.params.containsKey("nick_name")) {
            String nickname = req.p("nick_name").trim();
            if (nickname.isEmpty()) {
                return fail("昵称不能为空");
            }
            if (nickname.length() > 20) {
                return fail("昵称不能超过20个字");
            }
            user.put("nickname", nickname);
        } else {
            return fail("没有要修改的信息");
        }
        return ok("msg", "修改成功");
    }

    /** Binds a new phone whose profile SMS code matches. */
    static Object updateMobile(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        JSONObject user = shop.user(req.userId());
        if (user == null) {
            return fail("请先登录");
        }
        String mobile = req.p("mobile").trim();
        if (!validMobile(mobile)) {
            return fail("手机号码格式不正确");
        }
        JSONObject owner = byMobile(shop, mobile);
        if (owner != null && owner != user) {
            return fail("该手机号已被绑定");
        }
        if (!smsMatches(shop, mobile, "profile", req.p("code").trim())) {
            return fail("验证码错误");
        }
        shop.global.remove(smsKey(mobile, "profile"));
        user.put("mobile", mobile);
        return ok("msg", "绑定成功");
    }

    /** Checks a code issued for the mobile (without a type, or type profile). */
    static Object validateMobile(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String mobile = req.p("mobile").trim();
        String code = req.p("code").trim();
        if (!validMobile(mobile)) {
            return fail("手机号码格式不正确");
        }
        if (!smsMatches(shop, mobile, "", code) && !smsMatches(shop, mobile, "profile", code)) {
            return fail("验证码错误");
        }
        return ok("msg", "验证成功");
    }

    // ---- WeChat ----

    /** WeChat sign-in with the auth code "code-<unionid>": bound → the user; known → status "2". */
    static Object weixinLogin(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String code = req.p("code");
        if (!code.startsWith("code-")) {
            return fail("授权码无效");
        }
        // The unionid is read straight out of the auth code and looked up among the seed's
        // wechat_users. A real server would instead exchange the code with WeChat's OAuth service
        // to learn who signed in. So here the code "code-X" signs in as identity X, but only if
        // the seed lists X.
        JSONObject wx = wechatUser(shop, code.substring("code-".length()));
        if (wx == null) {
            return fail("微信授权失败");
        }
        JSONObject user = byUnionId(shop, wx.getString("unionid"));
        if (user != null) {
            return ok("user_id", user.getString("user_id"), "user_name", user.getString("user_name"));
        }
        return json("status", "2", "unionid", wx.getString("unionid"), "nickname", wx.getString("nickname"),
                "sex", wx.getString("sex"), "msg", "未绑定");
    }

    /** Binds a WeChat identity to an account given its plain password. */
    static Object weixinBinding(ShopServer.Req req) throws Exception {
        Shop shop = req.shop;
        String unionId = req.p("unionid").trim();
        if (unionId.isEmpty() || wechatUser(shop, unionId) == null) {
            return fail("微信身份无效");
        }
        JSONObject user = byName(shop, req.p("username").trim());
        if (user == null) {
            return fail("用户不存在");
        }
        if (!user.getString("password").equalsIgnoreCase(md5(req.p("password")))) {
            return fail("密码错误");
        }
        JSONObject bound = byUnionId(shop, unionId);
        if (bound != null && bound != user) {
            return fail("该微信已绑定其他账号");
        }
        String own = user.optString("unionid");
        if (!own.isEmpty() && !own.equals(unionId)) {
            return fail("该账号已绑定其他微信");
        }
        user.put("unionid", unionId);
        if (user.optString("nickname").isEmpty()) {
            user.put("nickname", req.p("nickname"));
        }
        if (user.optString("sex").isEmpty() && (req.p("sex").equals("1") || req.p("sex").equals("2"))) {
            user.put("sex", req.p("sex"));
        }
        return ok("user_id", user.getString("user_id"), "user_name", user.getString("user_name"), "msg", "绑定成功");
    }

    // ---- sign-in, invite ----

    /** Once a day; "0" signed now, "1" already signed today, "2" no such user. */
    static Object signIn(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return json("status", "2", "msg", "请先登录");
        }
        String today = today();
        if (today.equals(user.optString("sign_in_date"))) {
            return json("status", "1", "msg", "今天已签到");
        }
        int points = intOf(user.optString("points", "0")) + SIGN_IN_POINTS;
        user.put("sign_in_date", today);
        user.put("points", String.valueOf(points));
        return ok("msg", "签到成功，获得" + SIGN_IN_POINTS + "积分", "points", String.valueOf(points));
    }

    /** True when the user signed in today. */
    static boolean signedToday(JSONObject user) {
        return user != null && today().equals(user.optString("sign_in_date"));
    }

    /** The invite link (the register page with the user's id as invite code). */
    static Object pullNewShare(ShopServer.Req req) throws Exception {
        JSONObject user = req.shop.user(req.userId());
        if (user == null) {
            return json("is_login", "0", "error", "请先登录");
        }
        return ok("is_login", "1",
                "url", Catalog.baseUrl() + "user.php?act=register&idcode=" + user.getString("user_id"),
                "img", Catalog.absolute("shareLogo.png"),
                "name", "新人礼包",
                "desc", "注册即送新人礼包，跨境好货等你来");
    }

    /** Users invited by the given user (registered with its id as idcode). */
    static int invitedCount(Shop shop, String userId) {
        int n = 0;
        for (Iterator<JSONObject> it = shop.users.values().iterator(); it.hasNext(); ) {
            if (it.next().optString("inviter").equals(userId)) {
                n++;
            }
        }
        return n;
    }

    // ---- captcha ----

    /** captcha.php: a PNG of a random 4-digit code, kept in shop.global "captcha". */
    static Object captcha(ShopServer.Req req) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        req.shop.global.put("captcha", code);
        return new ShopServer.Raw("image/png", Png.digits(code));
    }
}
