/*
 * Robolectric tests of FlashSaleActivity, which shows either a topic page or the flash-sale page
 * in a WebView, chosen by the "isAfterSale" value in its "bundle" extra. The tests check the
 * loaded URL, feed the web clients a title and a finished load, and check what the share button
 * sets up. They then tap page links through PageLinks and check where each one leads: checkout, a
 * coupon toast, or the login screen when no one is logged in.
 */
package com.app.zzhy.activity.goods;

import static com.app.zzhy.PageLinks.describe;
import static com.app.zzhy.PageLinks.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.zzhy.PageLinks;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.LoginFm;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FlashSaleActivityTest extends ShopTestSupport {

    /**
     * "NO" opens a topic page and "YES" the flash sale; the topic id travels under the key
     * "brandId".
     */
    private static FlashSaleActivity open(String isAfterSale, String topicId) {
        Bundle bundle = new Bundle();
        bundle.putString("isAfterSale", isAfterSale);
        bundle.putString("brandId", topicId);
        return launch(new Intent(RuntimeEnvironment.getApplication(), FlashSaleActivity.class).putExtra("bundle", bundle));
    }

    @Test
    public void topicPageSharesItsInfoJoinsGroupBuysAndTakesACouponOnce() {
        loggedInAs("1", "13800000000");
        // Gated links only proceed when loginDone is set in addition to the stored login.
        LoginFm.loginDone = true;
        FlashSaleActivity topic = open("NO", "1");
        final WebView web = (WebView) topic.findViewById(R.id.web);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(ApiUrls.topicUrl + "1&user_code=1", page);
        // the page gives its title, then finishes loading
        shadowOf(web).getWebChromeClient().onProgressChanged(new WebView(topic) {
            @Override
            public String getTitle() {
                return "母婴特惠专场";
            }
        }, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        topic.findViewById(R.id.ll_right).performClick();
        WeiXinShareContent weixin = shared().getShareMedia(WeiXinShareContent.class);
        assertEquals("母婴特惠专场", weixin.getTitle());
        assertEquals("进口奶粉、纸尿裤限时特惠", weixin.getShareContent());
        // The shared link drops the user_code parameter that the loaded page carries.
        assertEquals(ApiUrls.topicUrl + "1", weixin.getTargetUrl());
        assertEquals(ApiUrls.apiUrl + "images/topic/1.png", weixin.getShareImage().getImageUrl());
        MailShareContent mail = shared().getShareMedia(MailShareContent.class);
        assertEquals("母婴特惠专场 " + ApiUrls.topicUrl + "1", mail.getTitle() + " " + mail.getTargetUrl());

        PageLinks.tap(web, PageLinks.find(page, "group_buy.php"));
        Intent settle = waitForStarted(topic);
        Bundle values = settle.getBundleExtra("values");
        assertEquals(SettleAccountsActivity.class.getName(), settle.getComponent().getClassName());
        // The three values are joined into one string: group buy 1, goods 3, recType 1.
        assertEquals("1 3 1", values.getString("group_buy_id") + " " + values.getString("goodsId") + " " + values.getString("recType"));

        String coupon = PageLinks.find(page, "get_coupon_of_goods");
        PageLinks.tap(web, coupon);
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same coupon link is tapped twice: the first claim succeeds and the second is
        // refused.
        PageLinks.tap(web, coupon);
        waitUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void flashSaleSharesDefaultsBeforeItsInfoAndGatedLinksNeedALogin() {
        FlashSaleActivity sale = open("YES", null);
        WebView web = (WebView) sale.findViewById(R.id.web);
        String page = shadowOf(web).getLastLoadedUrl();
        // With no login, user_code is empty.
        assertEquals(ApiUrls.limitBuyUrl + "?user_code=", page);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        tap(sale.findViewById(R.id.ll_right));
        assertEquals("商城", shared().getShareMedia(WeiXinShareContent.class).getTitle());
        // The share is set up before the page gives its title, so it falls back to the default
        // title and logo.
        assertEquals(ApiUrls.baseUrl + "shareLogo.png", shared().getShareMedia(WeiXinShareContent.class).getShareImage().getImageUrl());

        // Without a login, the coupon, exchange and invite links each open the login screen
        // instead.
        for (String link : new String[] {PageLinks.find(page, "get_coupon_of_goods"), ApiUrls.exchangeUrl, ApiUrls.pullNewUrl}) {
            PageLinks.tap(web, link);
            assertEquals("UserLogin", describe(shadowOf(sale).getNextStartedActivity()));
        }
        // back before the page has given its title
        tap(sale.findViewById(R.id.ll_left));
        assertTrue(sale.isFinishing());
    }
}
