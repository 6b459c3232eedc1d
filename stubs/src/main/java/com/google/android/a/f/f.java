package com.google.android.a.f;

import com.google.android.a.r;

/** Stand-in for the engine's metadata decoder factory: a(format) supports, b(format) makes a decoder. */
public interface f {
    /** The default factory: it supports no format and refuses to make a decoder. */
    f a = new f() {
        @Override
        public boolean a(r format) {
            return false;
        }

        @Override
        public d b(r format) {
            throw new IllegalArgumentException("Attempted to create decoder for unsupported format");
        }
    };

    boolean a(r format);

    d b(r format);
}
