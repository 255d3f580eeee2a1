/*
 * Holds setup that must run before any network use. It gives ApiClient its base address: the
 * "pincode.server" system property when set, otherwise the website_url string.
 */
package util;

import android.app.Activity;
import android.app.FragmentManager;

import com.jalnevia.pincode.app.R;

import api.ApiClient;

/**
 * App-wide setup that the entry screen runs.
 */
public class AppHelper {
    /**
     * Points ApiClient at the site in website_url, or at the server that the system property
     * "pincode.server" names (the stand-in on this machine, for runs and tests).
     */
    public static void setup(Activity activity, FragmentManager fragmentManager) {
        ApiClient.setServerUrl(System.getProperty("pincode.server",
                activity.getString(R.string.website_url)));
    }
}
