package com.google.android.a.f;

/** Stand-in for the engine's metadata output: a(metadata) receives each delivered entry. */
public interface j {
    void a(a_2 metadata);
}
