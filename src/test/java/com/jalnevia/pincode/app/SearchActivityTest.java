/*
 * Robolectric tests of the search screen against the local pin-code server. Each test opens the
 * screen from the home screen's search box, then drives its list through Screens, where fetches
 * run.
 */
package com.jalnevia.pincode.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /** Searches term from the home screen. */
    private static SearchActivity open(String term) {
        HomeActivity home = Screens.home();
        ((EditText) home.findViewById(R.id.searchInput)).setText(term);
        home.findViewById(R.id.searchButton).performClick();
        return Screens.next(home, SearchActivity.class);
    }

    @Test
    public void aPauseInTypingStartsANewSearchThatPagesToItsEnd() {
        SearchActivity search = open("110001");
        ListView results = search.findViewById(R.id.searchList);
        // Keeps selecting the last row so that later pages load, until endReached reads yes.
        Screens.scrollUntil(results, () -> "yes".equals(search.endReached));
        assertEquals(5, results.getCount());

        // Fifteen offices have an "a" in their names: three pages.
        ((EditText) search.findViewById(R.id.searchInput)).setText("a");
        // Three pages of five make 15 rows, after which page reads 4.
        Screens.scrollUntil(results, () -> results.getCount() == 15 && search.page == 4);
        assertEquals("Connaught Place - 110001", results.getItemAtPosition(0).toString());

        // The key has the state/district/office form of the server's office path.
        shadowOf(results).performItemClick(0);
        Intent office = Screens.started(search, PostOfficeActivity.class);
        assertEquals("delhi/New Delhi/Connaught Place", office.getStringExtra("key"));
        assertEquals("post", office.getStringExtra("type"));

        // The whole term is sent: no office is named "Delhi & Goa", though one is "New Delhi ...".
        ((EditText) search.findViewById(R.id.searchInput)).setText("Delhi & Goa");
        // The server splits the query at & before decoding, so the term arrives whole only if it
        // is encoded.
        Screens.scrollUntil(results, () -> search.page == 2);
        assertEquals(0, results.getCount());
    }

    @Test
    public void aPageThatFailedIsFetchedAgain() {
        SearchActivity search = open("110001");
        ListView results = search.findViewById(R.id.searchList);
        String server = System.getProperty("pincode.server");
        // Requests now fail, and await runs until the app's No Data Found toast is the latest.
        ApiClient.setServerUrl(server + "/gone");
        Screens.await(results, () -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));

        ApiClient.setServerUrl(server);
        results.requestLayout(); // as when the keyboard closes
        // The layout makes the list ask again for the failed page, which now loads its five rows.
        Screens.await(results, () -> results.getCount() == 5);
    }
}
