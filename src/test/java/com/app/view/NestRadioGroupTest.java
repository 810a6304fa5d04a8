/*
 * Inflates the real main layout and checks that its NestRadioGroup keeps exactly one tab checked
 * and reports each change once.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.RadioButton;

import com.app.zzhy.R;
import com.app.zzhy.ShopTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main screen's tab group. */
public class NestRadioGroupTest extends ShopTestSupport {

    @Test
    public void checkReportsOnlyTheNewTabOnce() {
        NestRadioGroup tabs = (NestRadioGroup) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_main, null).findViewById(R.id.main_radio);
        // Checked before the listener is set, so this first selection is not recorded.
        tabs.check(R.id.rb_home);
        final List<Integer> reported = new ArrayList<Integer>();
        tabs.setOnCheckedChangeListener((group, id) -> reported.add(id));
        tabs.check(R.id.rb_cart);
        // Exactly one entry: unchecking the home tab must not be reported as a separate event.
        assertEquals(Arrays.asList(R.id.rb_cart), reported);
        // The previous tab is unchecked by the switch, not left checked alongside the new one.
        assertFalse(((RadioButton) tabs.findViewById(R.id.rb_home)).isChecked());
        assertTrue(((RadioButton) tabs.findViewById(R.id.rb_cart)).isChecked());
    }
}
