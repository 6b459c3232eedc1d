package com.google.android.a.c;

/** Stand-in for the engine's buffer base: flags 4 (end of stream) and MIN_VALUE (decode only). */
public abstract class a {
    private int flags;

    public void a() {
        flags = 0;
    }

    public final void b(int flag) {
        flags |= flag;
    }

    public final boolean c() {
        return (flags & 4) != 0;
    }

    public final boolean d_() {
        return (flags & Integer.MIN_VALUE) != 0;
    }
}
