/*
 * HTTP text response handler built around a PlaySongActivity. It logs a successful body under the
 * tag myRes.
 */
package galaxy.studio.dpandstatus;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import android.util.Log;

class LogResponseHandler extends TextHttpResponseHandler {
   final PlaySongActivity activity;

   LogResponseHandler(PlaySongActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
   }

   @Override
   public void onSuccess(int statusCode, Header[] headers, String response) {
      Log.d("myRes", response);
   }
}
