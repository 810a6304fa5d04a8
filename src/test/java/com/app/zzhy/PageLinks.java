/*
 * Test helpers for screens that route through a WebView. They fetch a server page's HTML and pull
 * out its href targets, then pass one to the screen's WebViewClient. The Intent the screen starts
 * is described as a short, comparable string. webIn finds the WebView inside a screen's view tree,
 * and shared returns the Umeng share service so tests can inspect what was shared.
 */
package com.app.zzhy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.util.HttpUtils;
import com.app.zzhy.config.ApiUrls;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The links of a stub server page, tapped into a screen's WebView routing (a WebView loads nothing under Robolectric). */
public final class PageLinks {

    /** The page's links, in page order. */
    public static List<String> of(String pageUrl) {
        // A regex over the raw HTML, not a parser: only double-quoted href attributes are found.
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(HttpUtils.httpRequest(pageUrl));
        List<String> links = new ArrayList<String>();
        while (m.find()) {
            // HTML writes & in attributes as &amp;; undoing it gives the URL the WebView would
            // receive.
            links.add(m.group(1).replace("&amp;", "&"));
        }
        return links;
    }

    /** The page's first link that contains the text. */
    public static String find(String pageUrl, String part) {
        for (String link : of(pageUrl)) {
            if (link.contains(part)) {
                return link;
            }
        }
        // Throws instead of returning null, so a missing link fails the test with the page and the
        // text named.
        throw new AssertionError("no link with " + part + " on " + pageUrl);
    }

    /** Taps the link as the WebView would; true when the screen handled it itself. */
    public static boolean tap(WebView web, String link) {
        // Calls the WebViewClient the screen installed; false means the WebView would have loaded
        // the link itself.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
    }

    /** A started screen as "Class key=value ..." (its "bundle" extra or its extras, page addresses shortened). */
    public static String describe(Intent intent) {
        // Keeps only the text after the last dot, so ".main.MainActivity" becomes "MainActivity".
        StringBuilder b = new StringBuilder(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Bundle extras = intent.getBundleExtra("bundle") != null ? intent.getBundleExtra("bundle") : intent.getExtras();
        // TreeSet sorts the keys so the text does not depend on Bundle order; with no extras only
        // the class name remains.
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<String>(extras.keySet())) {
            // Stripping ApiUrls.baseUrl keeps the expected text independent of the server's
            // address.
            b.append(' ').append(key).append('=').append(String.valueOf(extras.get(key)).replace(ApiUrls.baseUrl, ""));
        }
        return b.toString();
    }

    /** The first WebView under the view. */
    public static WebView webIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth-first in child order, so the first WebView in layout order wins; a view that is
        // not a group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = webIn(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    /** What the share stand-in keeps. */
    public static UMSocialService shared() {
        return UMServiceFactory.getUMSocialService("com.umeng.share");
    }
}
