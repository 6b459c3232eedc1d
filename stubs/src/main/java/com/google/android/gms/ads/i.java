package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ads SDK's interstitial ad: a(request) makes it loaded, a() tells whether it is,
 * b() shows it, which logs "shown" under tag "Ads", closes at once and calls the listener's c().
 */
public final class i {
    private a_2 listener = new a_2();
    private boolean loaded;

    public i(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 adListener) {
        listener = adListener;
    }

    public void a(d_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            Log.i("Ads", "shown");
            listener.c();
        }
    }
}
