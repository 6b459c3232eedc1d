package galaxy.studio.dpandstatus;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

/**
 * Logs a successful response under tag "myRes"; the failure overload ignores the error.
 */
class LogResponseHandler2 extends com.a.a.a.ae {
    final ImageDetailsActivity activity;
    LogResponseHandler2(ImageDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(int statusCode, Header[] headers, String response) {
        Log.d("myRes", response);
    }


    @Override
    public void a(int statusCode, Header[] headers, String response, Throwable e) {

    }
}
