package com.google.android.a.h;

/** Stand-in for the engine's subtitle output buffer: a(time, subtitle, offset) sets its content. */
public abstract class j extends com.google.android.a.c.a {
    public long timeUs;
    public d_2 subtitle;
    public long subsampleOffsetUs;

    public void a(long timeUs, d_2 subtitle, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.subtitle = subtitle;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    @Override
    public void a() {
        super.a();
        subtitle = null;
    }

    public abstract void release();
}
