package com.app.shop.activity.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;
import com.app.zzhy.fragment.GoodCateFm;
import com.app.zzhy.fragment.HomeFm;
import com.app.zzhy.fragment.MyUserFm;

import java.util.List;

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
        assertTrue(shown(main) instanceof MyUserFm);

        main.findViewById(R.id.rb_category).performClick();
        waitUntil(() -> shown(main) instanceof GoodCateFm);

        controller.newIntent(new Intent(main, MainActivity.class).putExtra("fragmentId", 0));
        waitUntil(() -> shown(main) instanceof HomeFm);

        main.findViewById(R.id.rb_my).performClick();
        waitUntil(() -> shown(main) instanceof MyUserFm);
        assertTrue(main.findViewById(R.id.btn_login_signin).isShown());
    }

    /** The one tab fragment that is added and not hidden. */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        for (Fragment f : added) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                if (visible != null) {
                    return null;
                }
                visible = f;
            }
        }
        return visible;
    }
}
