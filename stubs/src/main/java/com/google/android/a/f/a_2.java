package com.google.android.a.f;

/** Stand-in for the engine's metadata: what a decoder made of one input, with its time. */
public final class a_2 {
    public final long timeUs;
    public final byte[] data;

    public a_2(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
