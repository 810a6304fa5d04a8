/*
 * Opens the main screen on tab 2 for user 1 and checks that its WebView loads the activity page
 * with the user code. It then taps every link on that page: each must be intercepted and start a
 * native screen, which PageLinks.describe renders as the class plus its extras. An article link is
 * left to the WebView. A search link and an ad link must map to their own screens.
 */
package com.app.zzhy.fragment;

import static com.app.zzhy.PageLinks.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.app.shop.activity.main.MainActivity;
import com.app.zzhy.PageLinks;
import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.config.ApiUrls;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FlashSaleFmTest extends ShopTestSupport {

    @Test
    public void activitiesTabRoutesItsPageLinksAndKeepsOthersInPlace() {
        loggedInAs("1", "13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragmentId", 2)).setup().get();
        WebView web = (WebView) main.findViewById(R.id.web);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(ApiUrls.activityUrl + "?user_code=1", page);
        // Descriptions are collected in a set because links may repeat. Only the presence of the
        // three expected screens is checked.
        Set<String> opened = new HashSet<String>();
        for (String link : PageLinks.of(page)) {
            assertTrue(link, PageLinks.tap(web, link));
            opened.add(describe(shadowOf(main).getNextStartedActivity()));
        }
        assertTrue(opened.toString(), opened.contains("FlashSaleActivity brandId=2 isAfterSale=NO"));
        assertTrue(opened.toString(), opened.contains("FlashSaleActivity isAfterSale=YES"));
        assertTrue(opened.toString(), opened.contains("GoodDetail id=2 url=goods.php?id=2&user_id=1"));
        // tap returns false when the link is left for the WebView to load itself.
        assertFalse(PageLinks.tap(web, ApiUrls.articleUrl + "1"));
        // The search link is taken from the index page. It must open the category results with
        // CRA_STATUS 3 and the keyword as "keywords".
        assertTrue(PageLinks.tap(web, PageLinks.find(ApiUrls.indexUrl, "search.php?encode=")));
        assertEquals("CategoryResultActivity CRA_STATUS=3 keywords=纸尿裤", describe(shadowOf(main).getNextStartedActivity()));
        // an ad link with nothing after its id
        assertTrue(PageLinks.tap(web, ApiUrls.afficheUrl + "7"));
        assertEquals("CommonActivity url=affiche.php?ad_id=7", describe(shadowOf(main).getNextStartedActivity()));
    }
}
