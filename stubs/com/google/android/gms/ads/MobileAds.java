/*
 * Stand-in for Google Mobile Ads, which is not served here and is not rebuilt: it lets the app's
 * ad code run and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Reports completion at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Empty status; the SDK's holds every adapter's state.
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
