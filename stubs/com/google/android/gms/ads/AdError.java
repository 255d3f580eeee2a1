/*
 * Stand-in for Google Mobile Ads, which is not served here and is not rebuilt: it lets the app's
 * ad code run and shows no ads.
 */
package com.google.android.gms.ads;

public class AdError {
    public String getMessage() {
        // Fixed text, unlike the SDK's per-error message.
        return "no ad";
    }
}
