package com.google.android.a.h;

/** Stand-in for the engine's subtitle: what a subtitle decoder makes. */
public interface d_2 {
}
