package com.google.android.a;

/** Stand-in for the engine's playback exception, raised by a renderer. */
public final class e_2 extends Exception {
    private e_2(Throwable cause) {
        super(cause);
    }

    public static e_2 a(Exception cause, int rendererIndex) {
        return new e_2(cause);
    }
}
