package com.google.android.a.f;

/** Stand-in for the engine's metadata decoder: a(buffer) decodes one input. */
public interface d {
    a_2 a(h buffer) throws e;
}
