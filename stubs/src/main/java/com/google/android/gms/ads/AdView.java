package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the ads SDK's banner: a plain view; loadAd(request) loads nothing (no network). */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, unlike the ads SDK, which requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
