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

import res.IdRes;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /** Searches term from the home screen. */
    private static SearchActivity open(String term) {
        HomeActivity home = Screens.home();
        ((EditText) home.findViewById(IdRes.searchInput)).setText(term);
        home.findViewById(IdRes.searchButton).performClick();
        return Screens.next(home, SearchActivity.class);
    }

    @Test
    public void aPauseInTypingStartsANewSearchThatPagesToItsEnd() {
        SearchActivity search = open("110001");
        ListView results = search.findViewById(IdRes.searchList);
        Screens.scrollUntil(results, () -> "yes".equals(search.endReached));
        assertEquals(5, results.getCount());

        // Fifteen offices have an "a" in their names: three pages.
        ((EditText) search.findViewById(IdRes.searchInput)).setText("a");
        Screens.scrollUntil(results, () -> results.getCount() == 15 && search.page == 4);
        assertEquals("Connaught Place - 110001", results.getItemAtPosition(0).toString());

        shadowOf(results).performItemClick(0);
        Intent office = Screens.started(search, PostOfficeActivity.class);
        assertEquals("delhi/New Delhi/Connaught Place", office.getStringExtra("key"));
        assertEquals("post", office.getStringExtra("type"));

        // The whole term is sent: no office is named "Delhi & Goa", though one is "New Delhi ...".
        ((EditText) search.findViewById(IdRes.searchInput)).setText("Delhi & Goa");
        Screens.scrollUntil(results, () -> search.page == 2);
        assertEquals(0, results.getCount());
    }

    @Test
    public void aPageThatFailedIsFetchedAgain() {
        SearchActivity search = open("110001");
        ListView results = search.findViewById(IdRes.searchList);
        String server = System.getProperty("pincode.server");
        ApiClient.setServerUrl(server + "/gone");
        Screens.await(results, () -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));

        ApiClient.setServerUrl(server);
        results.requestLayout(); // as when the keyboard closes
        Screens.await(results, () -> results.getCount() == 5);
    }
}
