/*
 * Walks the start-up chain: the splash waits, LeadingActivity chooses between the guide pages and
 * the ad, and the guide leads to ADActivity. The ad leads to MainActivity or to a tapped topic.
 * The first-start flag and the stored version in shared preferences decide which branch Leading
 * takes. Each step is checked through the intent the previous screen started, and back presses or
 * late server replies must stop the chain.
 */
package com.app.zzhy.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.shop.activity.main.MainActivity;
import com.app.util.PrefsUtils;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.activity.goods.FlashSaleActivity;
import com.app.zzhy.config.ApiUrls;
import com.app.zzhy.fragment.HomeFm;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shop.stub.ShopServer;

public class StartTest extends ShopTestSupport {

    /**
     * On a first start the splash starts Leading after 2000 ms, and Leading starts the guide with
     * showAD "1". The guide has four pages, and its enter button is visible on the last one, index
     * 3.
     */
    @Test
    public void firstStartShowsGuidePagesThenAdThenMainTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(2000);
        Intent leading = shadowOf(splash).getNextStartedActivity();
        assertEquals(LeadingActivity.class.getName(), leading.getComponent().getClassName());

        Intent guide = waitForStarted(launch(leading));
        assertEquals(AndyViewPagerActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("1", guide.getStringExtra("showAD"));

        AndyViewPagerActivity pages = launch(guide);
        ViewPager pager = (ViewPager) pages.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        View enter = pages.findViewById(R.id.button);
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent ad = shadowOf(pages).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), ad.getComponent().getClassName());

        ADActivity adScreen = launch(ad);
        adScreen.findViewById(R.id.skip).performClick();
        Intent main = shadowOf(adScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity tabs = launch(main);
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeFm);
    }

    @Test
    public void laterStartGoesToTheAdThenTheMainTabsOrTheTappedTopic() {
        // With the first-start flag cleared and a version of 1 stored, Leading starts the ad
        // directly instead of the guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("phone", Activity.MODE_PRIVATE)
                .edit().putBoolean("firststart", false).commit();
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "version", 1);

        Intent ad = waitForStarted(Robolectric.buildActivity(LeadingActivity.class).setup().get());
        assertEquals(ADActivity.class.getName(), ad.getComponent().getClassName());

        ADActivity timed = launch(ad);
        // Left alone, the ad screen moves on to MainActivity within 5000 ms.
        advance(5000);
        assertEquals(MainActivity.class.getName(), shadowOf(timed).getNextStartedActivity().getComponent().getClassName());

        final ADActivity adScreen = launch(ad);
        final View image = adScreen.findViewById(R.id.loading_ad_img);
        // The image gets its click listener only after the ad data arrives, so the tap waits for
        // it. The tapped ad opens FlashSaleActivity with brandId "1".
        waitUntil(() -> image.hasOnClickListeners());
        image.performClick();
        Intent topic = shadowOf(adScreen).getNextStartedActivity();
        assertEquals(FlashSaleActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("1", topic.getBundleExtra("bundle").getString("brandId"));
    }

    @Test
    public void splashKeepsTheLocationFix() {
        // The location fix is supplied through this system property and cleared in finally so
        // later tests start without it. advance(0) runs the work already due, after which the
        // latitude and longitude must be kept on ApiUrls.
        System.setProperty("stub.location", "30.5,114.3,湖北省,武汉市,洪山区");
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            advance(0);
            assertEquals("30.5 114.3", ApiUrls.latitude + " " + ApiUrls.longitude);
        } finally {
            System.clearProperty("stub.location");
        }
    }

    /**
     * A back press on the splash before its 2000 ms delay, or on the ad before its 5000 ms
     * timeout, must cancel the move to the next screen.
     */
    @Test
    public void backOnAStartScreenOpensNoLaterScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        advance(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ActivityController<ADActivity> ad = Robolectric.buildActivity(ADActivity.class).setup();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        advance(5000);
        assertNull(shadowOf(ad.get()).getNextStartedActivity());

        // the ad check answers only once the user has left
        final CountDownLatch left = new CountDownLatch(1);
        // The handler blocks on the latch, so Leading's ad check is answered only after back has
        // been pressed. The failure reply then reaches a screen the user has left and must start
        // nothing.
        server.api("other", "startUpPageAd", req -> {
            left.await();
            return ShopServer.fail("");
        });
        LeadingActivity leading = Robolectric.buildActivity(LeadingActivity.class).setup().get();
        leading.onBackPressed();
        left.countDown();
        waitUntil(() -> true);
        assertNull(shadowOf(leading).getNextStartedActivity());
    }
}
