package com.a.a.a;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

/** Bridge for loopj's TextHttpResponseHandler under its short name: a(...) success, a(..., Throwable) failure. */
public abstract class ae extends TextHttpResponseHandler {
    public abstract void a(int statusCode, Header[] headers, String response);

    public abstract void a(int statusCode, Header[] headers, String response, Throwable error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        a(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        a(statusCode, headers, response, error);
    }
}
