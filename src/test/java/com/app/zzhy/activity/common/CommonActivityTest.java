/*
 * Tests CommonActivity, the WebView screen opened with a url extra. It checks which page loads,
 * how taps on page links become other screens or server calls, and what the share button puts into
 * the WeChat share content. Links are tapped through PageLinks. Results are read from the Intents
 * started, the toasts and the shared content.
 */
package com.app.zzhy.activity.common;

import static com.app.zzhy.PageLinks.describe;
import static com.app.zzhy.PageLinks.shared;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.util.HttpUtils;
import com.app.zzhy.PageLinks;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CommonActivityTest extends ShopTestSupport {

    private static CommonActivity open(String url) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("url", url));
    }

    /**
     * Sets both the session from loggedInAs and the static LoginFm.loginDone flag. Being static,
     * the flag stays set after the test.
     */
    private static void loggedIn() {
        loggedInAs("1", "13800000000");
        LoginFm.loginDone = true;
    }

    @Test
    public void shopPageRoutesLinksTakesACouponOnceAndChecksGroupBuys() {
        loggedIn();
        CommonActivity common = open(ApiUrls.newUserUrl + "&user_id=1");
        WebView web = (WebView) common.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(ApiUrls.newUserUrl + "&user_id=1", page);
        // the page's script has the bridge: no plain-http content in a secure page
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A goods link opens GoodDetail for id 2, and user_id=1 is appended to the url it passes
        // on.
        PageLinks.tap(web, PageLinks.find(page, "goods.php?id="));
        assertEquals("GoodDetail id=2 url=goods.php?id=2&user_id=1", describe(shadowOf(common).getNextStartedActivity()));

        // The same coupon link is tapped twice. The first tap takes the coupon and the second is
        // refused by the server.
        String coupon = PageLinks.find(page, "get_coupon_of_goods&id=3");
        PageLinks.tap(web, coupon);
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        PageLinks.tap(web, coupon);
        waitUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));

        // A group-buy link opens a screen with group_buy_id 2, goods 9 and recType 1 in its values
        // bundle. The same link on a page whose parent_user_id is the caller (1) is refused
        // instead.
        PageLinks.tap(web, PageLinks.find(ApiUrls.baseUrl + "group_buy.php", "group_buy_id=2"));
        Bundle values = waitForStarted(common).getBundleExtra("values");
        assertEquals("2 9 1", values.getString("group_buy_id") + " " + values.getString("goodsId") + " " + values.getString("recType"));
        PageLinks.tap(web, PageLinks.find(ApiUrls.baseUrl + "group_buy.php?parent_user_id=1", "group_buy_id=2"));
        waitUntil(() -> "不能参加自己发起的拼团".equals(ShadowToast.getTextOfLatestToast()));

        // the invite page's script hands its share picture and text to the bridge
        String invite = HttpUtils.httpRequest(ApiUrls.pullNewUrl + "&user_id=1");
        ((CommonActivity.JsBridge) shadowOf(web).getJavascriptInterface("control")).androidShareMessage(
                invite.substring(invite.indexOf("JSON.stringify(") + 15, invite.indexOf("));")));
        // The argument above is cut out of the page's JSON.stringify(...) call. 15 is the length
        // of "JSON.stringify(", so the cut starts just after that parenthesis and stops before
        // "));". Tapping share then carries that text.
        common.findViewById(R.id.ll_right).performClick();
        assertEquals("注册即送新人礼包，跨境好货等你来", shared().getShareMedia(WeiXinShareContent.class).getShareContent());
    }

    @Test
    public void invitePageSharesTheInviteLink() {
        loggedIn();
        final CommonActivity invite = open(ApiUrls.pullNewUrl + "&user_id=1");
        // The share data only arrives after the page loads. The button is therefore tapped again
        // on every check until the title is set.
        waitUntil(() -> {
            invite.findViewById(R.id.ll_right).performClick();
            return "新人礼包".equals(shared().getShareMedia(WeiXinShareContent.class).getTitle());
        });
        WeiXinShareContent weixin = shared().getShareMedia(WeiXinShareContent.class);
        assertEquals(ApiUrls.registerUrl + "1", weixin.getTargetUrl());
        assertEquals("注册即送新人礼包，跨境好货等你来", weixin.getShareContent());
        assertEquals(ApiUrls.apiUrl + "shareLogo.png", weixin.getShareImage().getImageUrl());
    }

    @Test
    public void invitePageSendsLoggedOutUsersToLogin() {
        // An empty user_id counts as logged out. The screen starts UserLogin and asks the user to
        // log in.
        CommonActivity invite = open(ApiUrls.pullNewUrl + "&user_id=");
        assertEquals("UserLogin", describe(waitForStarted(invite)));
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
