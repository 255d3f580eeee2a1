/*
 * Checks the office details screen for both kinds of page: one office (type "post") and all
 * offices of a pin (type "pin"). It covers where each linked text in a row leads, what the share
 * button sends, and how the share button's visibility is tracked.
 */
package com.jalnevia.pincode.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostOfficeActivityTest {
    /**
     * Launches the details screen directly with the three extras. It then waits until the list has
     * the expected row count and at least one row view exists, because the tests click into row
     * views.
     */
    private static PostOfficeActivity open(String key, String name, String type, int rows) {
        HomeActivity home = Screens.home();
        PostOfficeActivity office = Screens.launch(PostOfficeActivity.class,
                new Intent(home, PostOfficeActivity.class)
                        .putExtra("key", key).putExtra("name", name).putExtra("type", type));
        ListView list = office.findViewById(R.id.listView);
        Screens.await(list, () -> list.getCount() == rows && list.getChildCount() > 0);
        return office;
    }

    @Test
    public void rowLinksOpenTheOfficeItsPinItsDistrictAndItsState() {
        PostOfficeActivity office = open("delhi/New Delhi/Connaught Place", "Connaught Place - 110001", "post", 1);
        View row = ((ListView) office.findViewById(R.id.listView)).getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.details)).getText().toString()
                .contains("Telephone: 011-23741234"));
        // On an office's own page, its name link opens nothing.
        row.findViewById(R.id.subOffice).performClick();
        assertNull(shadowOf(office).getNextStartedActivity());

        // The pin text opens the pin page. The district text opens PlaceActivity with the
        // "state/district" key, and the state text opens DistrictActivity with the state key and
        // the plain name.
        row.findViewById(R.id.headOffice).performClick();
        Intent pin = Screens.started(office, PostOfficeActivity.class);
        assertEquals("110001", pin.getStringExtra("key"));
        assertEquals("pin", pin.getStringExtra("type"));
        row.findViewById(R.id.stateName).performClick();
        Intent district = Screens.started(office, PlaceActivity.class);
        assertEquals("delhi/New Delhi", district.getStringExtra("key"));
        assertEquals("New Delhi", district.getStringExtra("name"));
        row.findViewById(R.id.districtName).performClick();
        Intent state = Screens.started(office, DistrictActivity.class);
        assertEquals("delhi", state.getStringExtra("key"));
        assertEquals("Delhi", state.getStringExtra("name"));

        // A pin page lists five offices here, and there the name link opens that office's page.
        PostOfficeActivity pinPage = open("110001", "110001", "pin", 5);
        ListView pinRows = pinPage.findViewById(R.id.listView);
        assertEquals("State: Delhi", ((TextView) pinRows.getChildAt(0).findViewById(R.id.districtName)).getText());
        pinRows.getChildAt(0).findViewById(R.id.subOffice).performClick();
        assertEquals("delhi/New Delhi/New Delhi G.P.O.",
                Screens.started(pinPage, PostOfficeActivity.class).getStringExtra("key"));
    }

    @Test
    public void shareSendsTheOfficeOrThePinThroughAChooserAfterTheInterstitial() {
        // The office share names the office and links to its path; the pin share names the pin.
        assertEquals("Post Office Details Connaught Place - 110001 \n"
                        + "https://website.example/delhi/New Delhi/Connaught Place?source=app",
                shared(open("delhi/New Delhi/Connaught Place", "Connaught Place - 110001", "post", 1)));
        assertEquals("Pin Code 110001 \nhttps://website.example/pincode/110001?source=app",
                shared(open("110001", "110001", "pin", 5)));
    }

    @Test
    public void theShareButtonHiddenByItselfKeepsTheVisibilityTheUserSet() {
        FloatingActionButton fab = open("110001", "110001", "pin", 5).findViewById(R.id.fab);
        // Hiding without fromUser leaves the user-set value at visible. A plain setVisibility then
        // updates it.
        fab.internalSetVisibility(View.GONE, false);
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(View.VISIBLE, fab.getUserSetVisibility());
        fab.setVisibility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, fab.getUserSetVisibility());
    }

    private static String shared(PostOfficeActivity office) {
        // Nothing starts until the main looper idles; then a chooser wraps the send intent.
        office.findViewById(R.id.fab).performClick();
        assertNull(shadowOf(office).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(office).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // Only the text before the first blank line is compared, and the rest is not checked. A
        // text without " \n\n" would make substring throw.
        return text.substring(0, text.indexOf(" \n\n"));
    }
}
