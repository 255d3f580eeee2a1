/*
 * Opens the share chooser for the given intent after the interstitial shown by
 * PostOfficeActivity.shareDetails closes or fails to show, and loads a fresh ad only when it was
 * dismissed.
 */
package com.jalnevia.pincode.app;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class ShareAdCallback extends FullScreenContentCallback {
    final PostOfficeActivity activity;
    final Intent intent;

    ShareAdCallback(PostOfficeActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.startActivity(Intent.createChooser(intent, "choose one"));
        activity.loadInterstitialAd();
    }

    /**
     * No new ad is loaded on this path.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        activity.startActivity(Intent.createChooser(intent, "choose one"));
    }
}
