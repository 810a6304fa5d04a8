/*
 * Drives the home tab of MainActivity, whose content is a WebView page, against the stub server.
 * openHome optionally logs in, builds the activity and keeps it and its WebView in fields the
 * test's later steps share. Link tests tap page URLs through PageLinks.tap and turn each started
 * intent into a short string with describe, so expectations are plain text. JavaScript callbacks
 * are called on the "control" interface object registered on the WebView. Other tests cover the
 * update dialog, its download and notification, and the scanner round trip through
 * CaptureActivity.
 */
package com.app.zzhy.fragment;

import static com.app.zzhy.PageLinks.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.app.shop.activity.main.MainActivity;
import com.app.util.NotificationHelper;
import com.app.zzhy.PageLinks;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.config.ApiUrls;
import com.zxing.activity.CaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeFmTest extends ShopTestSupport {

    /**
     * Set by openHome. A test that calls openHome twice replaces both fields.
     */
    private MainActivity main;
    private WebView web;

    @After
    public void reset() {
        // Clears any scan text a test set, so the next test's scanner returns no text unless it
        // sets its own, as the first half of scannedTextIsHandledLikeAPageLink expects.
        CaptureActivity.setScanTextForTest(null);
    }

    private void openHome(String userId) {
        // A null userId leaves the user logged out. Otherwise both the stored login and
        // LoginFm.loginDone are set, the same pair other tests set before a logged-in screen.
        if (userId != null) {
            loggedInAs(userId, "13800000000");
            LoginFm.loginDone = true;
        }
        // No fragmentId extra is given, and the tests rely on this landing on the tab that holds
        // R.id.web.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = (WebView) main.findViewById(R.id.web);
    }

    @Test
    public void homePageLinksOpenTheirScreensAndSearchOpensSearch() {
        openHome("1");
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(ApiUrls.indexUrl + "?user_code=1", page);
        Set<String> opened = new HashSet<String>();
        // A tap either starts an activity or loads in place. An in-place load is recorded as "in
        // place " plus the URL minus baseUrl, e.g. "in place index.php?user_code=1".
        for (String link : PageLinks.of(page)) {
            assertTrue(link, PageLinks.tap(web, link));
            Intent next = shadowOf(main).getNextStartedActivity();
            opened.add(next == null ? "in place " + shadowOf(web).getLastLoadedUrl().replace(ApiUrls.baseUrl, "") : describe(next));
        }
        // Only membership is checked, so other links may appear, but each listed outcome must come
        // from some link. An empty title shows as "title=".
        for (String expected : Arrays.asList("UserLogin", "in place index.php?user_code=1",
                "GoodDetail id=1 url=goods.php?id=1&user_id=1",
                "CategoryResultActivity CRA_STATUS=2 categoryId=1 title=",
                "CategoryResultActivity CRA_STATUS=3 keywords=奶粉",
                "CategoryResultActivity CRA_STATUS=3 keywords=纸尿裤",
                "CategoryResultActivity CRA_STATUS=1 brandId=1",
                "FlashSaleActivity brandId=1 isAfterSale=NO",
                "FlashSaleActivity isAfterSale=YES",
                "CommonActivity url=topic_o2o.php",
                "CommonActivity url=article.php?act=detail&a_id=1",
                "CommonActivity url=user.php?act=new_user&user_id=1",
                "CommonActivity url=pull_new.php?act=pull_new&user_id=1",
                "CommonActivity url=affiche.php?ad_id=7&uri=user.php?act=bills&user_id=1")) {
            assertTrue(expected + " in " + opened, opened.contains(expected));
        }
        main.findViewById(R.id.ll_right).performClick();
        assertEquals("SearchActivity", describe(shadowOf(main).getNextStartedActivity()));
        // an ad link with nothing after its id
        assertTrue(PageLinks.tap(web, ApiUrls.afficheUrl + "7"));
        // Ad 7 in the list had a uri and got "&user_id=1" appended. An ad with only an id keeps
        // just ad_id=7.
        assertEquals("CommonActivity url=affiche.php?ad_id=7", describe(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void dailySignInIsRecordedOncePerDay() {
        openHome("1");
        HomeFm.JsInterface control = (HomeFm.JsInterface) shadowOf(web).getJavascriptInterface("control");
        control.signIn();
        waitUntil(() -> "javascript:signSuccess()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("125", server.shop.user("1").optString("points"));
        control.signIn();
        waitUntil(() -> "javascript:signed()".equals(shadowOf(web).getLastLoadedUrl()));
        // The unchanged "125" after the second call shows that a same-day sign-in awards nothing
        // more.
        assertEquals("125", server.shop.user("1").optString("points"));
    }

    @Test
    public void signInAndGatedLinksNeedALoginAndTheServersRefusalIsShown() {
        openHome(null);
        HomeFm.JsInterface control = (HomeFm.JsInterface) shadowOf(web).getJavascriptInterface("control");
        control.signIn();
        // While logged out, sign-in and the two gated links below each start UserLogin instead of
        // reaching the server.
        assertEquals("UserLogin", describe(shadowOf(main).getNextStartedActivity()));
        for (String link : new String[] {ApiUrls.pullNewUrl, ApiUrls.afficheUrl + "1&uri=user.php?act=bills"}) {
            PageLinks.tap(web, link);
            assertEquals("UserLogin", describe(shadowOf(main).getNextStartedActivity()));
        }
        loggedInAs("999", "nobody");
        LoginFm.loginDone = true;
        // User "999" is one the stub server refuses, so its refusal message comes back as a toast.
        control.signIn();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newerVersionOffersTheUpdateWhichDownloadsAndNotifies() throws Exception {
        ((JSONObject) server.shop.global.get("version")).put("version", "2");
        // the helper keeps the manager of the first application that notified (an earlier test's)
        ReflectionHelpers.setStaticField(NotificationHelper.class, "notificationManager", null);
        // Without the reset above, the notification could land in an earlier test's manager and
        // the count below would never reach 1.
        openHome(null);
        AlertDialog dialog = updateDialog();
        assertEquals("发现新版本 1.0", shadowOf(dialog).getTitle().toString());
        // The positive button starts the download. The negative one in the next test must not.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(notices).getAllNotifications().size() == 1);
        Notification done = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("新版本下载完成", shadowOf(done).getContentText().toString());
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals("MainActivity updateApp=true", describe(open));
        assertEquals(ApiUrls.baseUrl + "download/shop.apk", ApiUrls.apkUrl);
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), ".zzhy");
        // The stub serves a body naming the requested path, and it is saved as ".zzhy" in the
        // cache directory.
        assertEquals("stub package download/shop.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // the notice's tap opens the main screen, which hands the package to the installer
        MainActivity opened = launch(open);
        Intent install = shadowOf(opened).getNextStartedActivity();
        // The package is offered through a content URI under update/, not a file path, together
        // with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive content://com.app.zzhy.fileprovider/update/.zzhy",
                install.getAction() + " " + install.getType() + " " + install.getData());
    }

    @Test
    public void laterDownloadsNothingAndAMissingVersionIsShown() throws Exception {
        ((JSONObject) server.shop.global.get("version")).put("version", "2");
        openHome(null);
        updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Gives queued work time to run, so an empty list means nothing was started rather than
        // not started yet.
        advance(500);
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notices).getAllNotifications().isEmpty());

        // With no version entry at all, the update check ends in a toast instead of a dialog.
        server.shop.global.remove("version");
        openHome(null);
        waitUntil(() -> "暂无版本信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * ProgressDialog extends AlertDialog, so a loading dialog would otherwise be taken for the
     * update prompt.
     */
    private static AlertDialog updateDialog() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void scannedTextIsHandledLikeAPageLink() {
        openHome("1");
        main.findViewById(R.id.ll_left).performClick();
        assertNull(scanAndReturn());

        CaptureActivity.setScanTextForTest(ApiUrls.goodsUrl + "2");
        main.findViewById(R.id.ll_left).performClick();
        // A scanned goods link opens GoodDetail the same way as a page link, with the user's id
        // appended.
        assertEquals("GoodDetail id=2 url=goods.php?id=2&user_id=1", describe(scanAndReturn()));
    }

    /** Runs the scanner the home tab started, hands its result back and returns the screen opened then. */
    private Intent scanAndReturn() {
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals("CaptureActivity", describe(scan));
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Hands the scanner's result code and intent to main as the result for the request that
        // started it.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }
}
