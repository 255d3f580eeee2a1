/*
 * Robolectric test that opens settings from the home toolbar menu and clicks its first three rows,
 * checking the intent each row starts.
 */
package com.jalnevia.pincode.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void homeMenuOpensSettingsWhoseRowsShareRateAndOpenTheWebsite() {
        HomeActivity home = Screens.home();
        Screens.menu(home, R.id.actionSettings);
        SettingsActivity settings = Screens.next(home, SettingsActivity.class);
        ListView rows = settings.findViewById(R.id.settingsList);

        // getNextStartedActivity consumes each intent, so every click is checked against its own.
        shadowOf(rows).performItemClick(0);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share goes through a chooser; the text is inside the wrapped EXTRA_INTENT and must carry
        // the app's store link.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=com.jalnevia.pincode.app"));
        shadowOf(rows).performItemClick(1);
        assertEquals("market://details?id=com.jalnevia.pincode.app",
                shadowOf(settings).getNextStartedActivity().getDataString());
        shadowOf(rows).performItemClick(2);
        assertEquals("https://website.example", shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
