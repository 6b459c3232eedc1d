package com.google.android.a.f;

import java.nio.ByteBuffer;

/** Stand-in for the engine's decoder input buffer: b data, c time, d subsample offset; h() flips. */
public class h extends com.google.android.a.c.a {
    public final ByteBuffer b = ByteBuffer.allocate(1024);
    public long c;
    public long d;

    @Override
    public void a() {
        super.a();
        b.clear();
    }

    public final void h() {
        b.flip();
    }
}
