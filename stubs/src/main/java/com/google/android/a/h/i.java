package com.google.android.a.h;

/** Stand-in for the engine's subtitle input buffer, ordered by time. */
public class i extends com.google.android.a.f.h implements Comparable<i> {
    @Override
    public int compareTo(i other) {
        int byTime = Long.compare(c, other.c);
        return byTime != 0 ? byTime : Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
    }
}
