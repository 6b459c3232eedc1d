package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad listener: c() is called when a shown ad closes. */
public class a_2 {
    public void c() {
    }
}
