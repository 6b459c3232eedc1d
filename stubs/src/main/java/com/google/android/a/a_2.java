package com.google.android.a;

/**
 * Stand-in for the engine's renderer base. The host enables it with the stream's formats and a
 * source; a(t, h, boolean) reads from that source (-4 a buffer, -5 a format, -3 nothing).
 */
public abstract class a_2 {
    /** What the host hands in to feed samples. */
    public interface Source {
        int read(t formatHolder, com.google.android.a.f.h buffer, boolean formatRequired);
    }

    private Source source;

    public a_2(int trackType) {
    }

    /** The renderer's index: the host here runs one renderer, at 0. */
    public final int r() {
        return 0;
    }

    public abstract int a(r format);

    public abstract void a(long positionUs, long elapsedRealtimeUs) throws e_2;

    public abstract boolean t();

    public abstract boolean u();

    public final void enable(r[] formats, Source source, long positionUs) {
        this.source = source;
        a(formats);
        a(positionUs, false);
    }

    public final void resetPosition(long positionUs) {
        a(positionUs, false);
    }

    public final void disable() {
        source = null;
        p();
    }

    protected void a(r[] formats) {
    }

    protected void a(long positionUs, boolean joining) {
    }

    protected void p() {
    }

    protected final int a(t formatHolder, com.google.android.a.f.h buffer, boolean formatRequired) {
        return source.read(formatHolder, buffer, formatRequired);
    }
}
