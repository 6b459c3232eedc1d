package com.google.devtools.build.android.desugar.runtime;

/** Stand-in for the desugar runtime: prints the stack trace as the JDK does. */
public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
