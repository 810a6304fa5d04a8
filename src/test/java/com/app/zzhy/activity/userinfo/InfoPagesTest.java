/*
 * Checks that each info screen loads its fixed URL into its WebView, and that the test server
 * serves a page with the expected title at that URL. It also checks that the exchange screen stays
 * open on an in-page link but closes itself on a link to the user center. webOf finds the WebView
 * anywhere in a screen's window through PageLinks.webIn.
 */
package com.app.zzhy.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.app.util.HttpUtils;
import com.app.zzhy.PageLinks;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.goods.ExperienceActivity;
import com.app.zzhy.activity.user.ExchangeActivity;
import com.app.zzhy.config.ApiUrls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InfoPagesTest extends ShopTestSupport {

    private static WebView webOf(Activity screen) {
        return PageLinks.webIn(screen.getWindow().getDecorView());
    }

    @Test
    public void eachInfoScreenLoadsItsPage() {
        loggedInAs("1", "13800000000");
        // Each row holds the screen class, the URL it must load and the title expected in that
        // page.
        Object[][] screens = {
                {AboutZhouZhouActivity.class, ApiUrls.aboutUsUrl, "关于我们"},
                {WeiXinServerActivity.class, ApiUrls.wechatUrl, "微信服务号"},
                {ExchangeActivity.class, ApiUrls.exchangeUrl + "1", "积分兑换"},
                {IntegralChangeActivity.class, ApiUrls.pointsUrl, "积分规则"},
                {UserRankActivity.class, ApiUrls.userRankUrl, "会员等级"}};
        for (Object[] s : screens) {
            Activity screen = launch(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) s[0]));
            assertEquals(s[1], shadowOf(webOf(screen)).getLastLoadedUrl());
            // A separate HTTP request confirms the served page carries the title, and the URL is
            // used as the failure message.
            assertTrue(s[1] + "", HttpUtils.httpRequest((String) s[1]).contains("<title>" + s[2] + "</title>"));
        }
        // ExperienceActivity takes its whole URL from the "id" extra and must load it unchanged.
        Activity experience = launch(new Intent(RuntimeEnvironment.getApplication(), ExperienceActivity.class)
                .putExtra("id", ApiUrls.goodsUrl + "1"));
        assertEquals(ApiUrls.goodsUrl + "1", shadowOf(webOf(experience)).getLastLoadedUrl());
    }

    @Test
    public void exchangeClosesOnTheUserCenterLink() {
        Activity exchange = launch(new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class)
                .putExtra("url", ApiUrls.exchangeUrl + "1"));
        WebView web = webOf(exchange);
        // A points.php link keeps the screen open, while the user_center link below finishes it.
        PageLinks.tap(web, PageLinks.find(ApiUrls.exchangeUrl + "1", "points.php"));
        assertTrue(!exchange.isFinishing());
        PageLinks.tap(web, PageLinks.find(ApiUrls.exchangeUrl + "1", "user_center"));
        assertTrue(exchange.isFinishing());
    }
}
