package com.google.android.a.f;

/** Stand-in for the engine's metadata decoder exception. */
public class e extends Exception {
    public e(String message) {
        super(message);
    }
}
