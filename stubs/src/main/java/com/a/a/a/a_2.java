package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/** Bridge for loopj's AsyncHttpClient under its short name. */
public class a_2 extends AsyncHttpClient {
    public void a(int timeout) {
        setTimeout(timeout);
    }

    public void a(int retries, int timeout) {
        setMaxRetriesAndTimeout(retries, timeout);
    }

    public RequestHandle a(String url, RequestParams params, ResponseHandlerInterface handler) {
        return post(url, params, handler);
    }
}
