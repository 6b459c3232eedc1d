package com.a.a.a;

import com.loopj.android.http.RequestParams;

/** Bridge for loopj's RequestParams under its short name: a(key, value) is put. */
public class x extends RequestParams {
    public void a(String key, String value) {
        put(key, value);
    }
}
