package galaxy.studio.dpandstatus;

import a.a.a.a.e_2;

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
    public void a(int statusCode, e_2[] headers, String response) {
        Log.d("myRes", response);
    }


    @Override
    public void a(int statusCode, e_2[] headers, String response, Throwable e) {

    }
}
