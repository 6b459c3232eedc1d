package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request builder: b(testDevice) adds a test device, a() builds. */
public final class e_2 {
    public e_2 b(String testDevice) {
        return this;
    }

    public d_2 a() {
        return new d_2();
    }
}
