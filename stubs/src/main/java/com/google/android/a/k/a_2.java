package com.google.android.a.k;

/** Stand-in for the engine's assertions: a(T) not null, a(boolean) argument, b(boolean) state. */
public final class a_2 {
    private a_2() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
