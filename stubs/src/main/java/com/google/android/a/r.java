package com.google.android.a;

/** Stand-in for the engine's media format: w is the subsample offset in microseconds. */
public class r {
    public final String mimeType;
    public final long w;

    public r(String mimeType, long subsampleOffsetUs) {
        this.mimeType = mimeType;
        this.w = subsampleOffsetUs;
    }
}
