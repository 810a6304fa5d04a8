/*
 * Walks the app from SplashActivity to MainActivity under Robolectric and prints each screen's
 * visible text and the page each visible WebView loaded. Each pass of the loop prints the current
 * screen, pages through the guide screen and taps its button if it is showing, then launches the
 * Intent that screen starts. The loop stops once a MainActivity comes up. Each of its five bottom
 * tabs is then tapped, given time to fill and printed.
 */
package com.app.zzhy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.activity.splash.AndyViewPagerActivity;
import com.app.zzhy.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (see README): the stub shop server, then SplashActivity under Robolectric with the
 * app's own handlers and timers running, screen by screen up to the main tabs, each printed with
 * its visible text. Not part of the test suite: run it with -Dtest=StartApp.
 */
public class StartApp extends ShopTestSupport {

    @Test
    public void start() {
        // setup() takes the activity through create, start and resume, so its handlers and timers
        // are running before the loop starts.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (!(screen instanceof MainActivity)) {
            print(screen);
            if (screen instanceof AndyViewPagerActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
                // Page 0 is already showing, so paging starts at 1. The printed number is page +
                // 1, so index 1 prints as "guide page 2".
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page);
                    System.out.println("  (guide page " + (page + 1) + ")");
                }
                screen.findViewById(R.id.button).performClick();
            }
            // The next screen is whatever Intent this one starts, whether from a timer or from the
            // guide button, and the loop launches it.
            Intent next = waitForStarted(screen);
            screen = launch(next);
        }
        MainActivity main = (MainActivity) screen;
        int[] tabs = { R.id.rb_home, R.id.rb_category, R.id.rb_activity, R.id.rb_cart, R.id.rb_my };
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // Each tab gets 1.5 seconds of wall-clock time before it is printed. shown is taken
            // after the tap, so the wait is measured from this tab.
            final long shown = System.currentTimeMillis();
            waitUntil(() -> System.currentTimeMillis() - shown > 1500);
            print(main);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(visibleText(screen.getWindow().getDecorView()));
        printPages(screen.getWindow().getDecorView());
    }

    /** The page each shown WebView loaded. */
    private static void printPages(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // WebView is itself a ViewGroup, so it must be tested first. Otherwise its children would
        // be walked and its page would never print.
        if (view instanceof WebView) {
            System.out.println("[page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
