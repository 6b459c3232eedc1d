package com.google.android.a;

/** Stand-in for the engine's format holder: a source puts the format it read into a. */
public final class t {
    public r a;
}
