/*
 * Walks the app screen by screen under Robolectric: home to states, states to districts, districts
 * to a paged and filtered office list, then on to one office. A second test covers the offline
 * toast and the no-data toast.
 */
package com.jalnevia.pincode.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Test
    public void statesLeadToDistrictsToPagedFilteredOfficesToTheirDetails() {
        HomeActivity home = Screens.home();
        home.findViewById(R.id.stateButton).performClick();
        StateActivity states = Screens.next(home, StateActivity.class);
        ListView stateList = states.findViewById(R.id.stateList);
        // Waits until the reply has filled the list. The three states and their labels come from
        // the server's data.
        Screens.await(stateList, () -> stateList.getCount() == 3);
        assertEquals("Delhi (DL)", stateList.getItemAtPosition(0).toString());
        Screens.menu(states, R.id.actionSearch);
        Screens.started(states, SearchActivity.class);

        shadowOf(stateList).performItemClick(0);
        Intent toDistricts = Screens.started(states, DistrictActivity.class);
        // The state's key and label are handed on as the "key" and "name" extras.
        assertEquals("delhi", toDistricts.getStringExtra("key"));
        assertEquals("Delhi (DL)", toDistricts.getStringExtra("name"));
        // Up finishes the states screen instead of starting another.
        Screens.up(states);
        assertTrue(states.isFinishing());

        DistrictActivity districts = Screens.launch(DistrictActivity.class, toDistricts);
        ListView districtList = districts.findViewById(R.id.districtList);
        Screens.await(districtList, () -> districtList.getCount() == 2);
        shadowOf(districtList).performItemClick(0);
        PlaceActivity place = Screens.next(districts, PlaceActivity.class);
        assertEquals("New Delhi", place.getTitle());

        // New Delhi's eight offices come in two pages; the last one stops the paging.
        ListView offices = place.findViewById(R.id.listView);
        Screens.scrollUntil(offices, () -> offices.getCount() == 8);
        // lastPageReached is a string flag on PlaceActivity that holds "yes" once a page ends the
        // paging.
        assertEquals("yes", place.lastPageReached);
        // A menu item narrows the list. After scrolling again to the last page, two offices
        // remain, with Connaught Place first.
        Screens.menu(place, 'C' - 'A');
        Screens.scrollUntil(offices, () -> "yes".equals(place.lastPageReached));
        assertEquals("Connaught Place - 110001", offices.getItemAtPosition(0).toString());
        assertEquals(2, offices.getCount());
        // The filterAll item brings back all eight.
        Screens.menu(place, R.id.action_filterAll);
        Screens.scrollUntil(offices, () -> offices.getCount() == 8);

        // The office opens once the interstitial is dismissed.
        shadowOf(offices).performItemClick(1);
        // Right after the click no screen has started. Only once the main looper idles does the
        // office screen start, with the office's path as key and type "post".
        assertNull(shadowOf(place).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent toOffice = Screens.started(place, PostOfficeActivity.class);
        assertEquals("delhi/New Delhi/Connaught Place", toOffice.getStringExtra("key"));
        assertEquals("post", toOffice.getStringExtra("type"));
    }

    @Test
    public void offlineAndFailedAnswersAreReported() {
        HomeActivity home = Screens.home();
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the states screen still opens, and the offline toast shows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.stateButton).performClick();
        Screens.next(home, StateActivity.class);
        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());

        // The network is restored so the next request is attempted. A state key the server does
        // not know ends in the "No Data Found" toast.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Intent unknownState = new Intent(home, DistrictActivity.class)
                .putExtra("key", "atlantis").putExtra("name", "Atlantis");
        ListView nothing = Screens.launch(DistrictActivity.class, unknownState)
                .findViewById(R.id.districtList);
        Screens.await(nothing, () -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
