package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ads SDK's interstitial ad: loadAd(request) makes it loaded, isLoaded() tells
 * whether it is, show() shows it, which logs "shown" under tag "Ads", closes at once and calls the
 * listener's onAdClosed().
 */
public final class InterstitialAd {
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Loads at once and needs no ad unit ID, unlike the ads SDK.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "shown");
            listener.onAdClosed();
        }
    }
}
