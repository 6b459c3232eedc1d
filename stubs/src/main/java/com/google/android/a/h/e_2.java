package com.google.android.a.h;

/** Stand-in for the engine's subtitle decoder interface. */
public interface e_2 {
    void a(long positionUs);

    Object a();

    void a(Object inputBuffer);

    Object b();

    void c();

    void d();
}
