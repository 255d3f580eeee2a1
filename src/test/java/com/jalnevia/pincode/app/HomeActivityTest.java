/*
 * Checks the home screen's three ways out: the search button with and without a term, the browse
 * button, and the toolbar's search item.
 */
package com.jalnevia.pincode.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void searchOpensSearchWithTheTermAndAnEmptyFieldOnlyWarns() {
        HomeActivity home = Screens.home();
        assertEquals("Pin Code Directory", home.getTitle());
        home.findViewById(R.id.searchButton).performClick();
        assertEquals("Please enter a post office name or pin code", ShadowToast.getTextOfLatestToast());
        // An empty field only shows the toast; no screen starts.
        assertNull(shadowOf(home).getNextStartedActivity());

        ((EditText) home.findViewById(R.id.searchInput)).setText("Saket");
        home.findViewById(R.id.searchButton).performClick();
        // The typed text is handed on as the "search_term" extra.
        assertEquals("Saket", Screens.started(home, SearchActivity.class).getStringExtra("search_term"));
    }

    @Test
    public void browseOpensStatesAndTheToolbarOpensSearch() {
        HomeActivity home = Screens.home();
        home.findViewById(R.id.stateButton).performClick();
        Screens.started(home, StateActivity.class);
        Screens.menu(home, R.id.actionSearch);
        // From the toolbar the term is the empty string, not a missing extra.
        assertEquals("", Screens.started(home, SearchActivity.class).getStringExtra("search_term"));
    }
}
