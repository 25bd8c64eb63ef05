package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the interstitial ad. There is no ad network here, so it never loads. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
