/*
 * Drives MainActivity under Robolectric. It starts on tab 4, then switches tabs by tap and by a
 * new intent, checking through the fragment manager which tab fragment is showing. Every switch is
 * awaited with waitUntil, because fragment transactions and page loads run on the looper and the
 * app's worker threads.
 */
package com.app.shop.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.fragment.GoodCateFm;
import com.app.zzhy.fragment.HomeFm;
import com.app.zzhy.fragment.MyUserFm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends ShopTestSupport {

    @Test
    public void tabsSwitchFromTheStartTabByTapAndByIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragmentId", 4);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainActivity main = controller.get();
        // fragmentId 4 must show the user tab from the start, with the home tab not showing.
        assertTrue(shown(main, MyUserFm.class));
        assertFalse(shown(main, HomeFm.class));

        main.findViewById(R.id.rb_category).performClick();
        // Both halves are required: the new tab shown and the previous one hidden.
        waitUntil(() -> shown(main, GoodCateFm.class) && !shown(main, MyUserFm.class));
        // the category page has loaded its brands
        waitUntil(() -> main.findViewById(R.id.gd_hot_brand) != null
                && ((GridView) main.findViewById(R.id.gd_hot_brand)).getAdapter() != null);

        // Delivered through onNewIntent, so fragmentId 0 must switch the running activity back to
        // home.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("fragmentId", 0));
        waitUntil(() -> shown(main, HomeFm.class) && !shown(main, GoodCateFm.class));

        main.findViewById(R.id.rb_my).performClick();
        waitUntil(() -> shown(main, MyUserFm.class) && !shown(main, HomeFm.class));
        // The base class starts each test logged out, so the user tab shows its sign-in button.
        assertTrue(main.findViewById(R.id.btn_login_signin).isShown());
    }

    /** Whether a tab fragment of this class is added and not hidden. */
    private static boolean shown(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment that FragmentSwitcher has added but hidden does not count as shown.
            if (tab.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
