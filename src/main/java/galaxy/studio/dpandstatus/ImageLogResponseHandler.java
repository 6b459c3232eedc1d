/*
 * Receives the text reply of an asynchronous HTTP call made from ImageDetailsActivity and only
 * writes it to the debug log. Nothing is passed back to the activity, and a failed call leaves no
 * trace at all.
 */
package galaxy.studio.dpandstatus;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import android.util.Log;

/**
 * Logs a successful response under tag "myRes"; the failure overload ignores the error.
 */
class ImageLogResponseHandler extends TextHttpResponseHandler {
    final ImageDetailsActivity activity;
    ImageLogResponseHandler(ImageDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Log.d("myRes", response);
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {

    }
}
