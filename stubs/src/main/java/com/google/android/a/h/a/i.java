package com.google.android.a.h.a;

/** Stand-in for the engine's subtitle output buffer owned by an h: release hands it back to it. */
final class i extends com.google.android.a.h.j {
    private final h owner;

    i(h owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        owner.a(this);
    }
}
