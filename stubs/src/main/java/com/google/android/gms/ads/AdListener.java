package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad listener: onAdClosed() is called when a shown ad closes. */
public class AdListener {
    public void onAdClosed() {
    }
}
