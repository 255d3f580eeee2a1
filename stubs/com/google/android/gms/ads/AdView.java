/*
 * Stand-in for Google Mobile Ads, which is not served here and is not rebuilt: it lets the app's
 * ad code run and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A blank view, empty and so of no height. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing and calls no listener, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }
}
