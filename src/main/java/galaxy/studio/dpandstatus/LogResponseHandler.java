package galaxy.studio.dpandstatus;

import cz.msebera.android.httpclient.Header;

import android.util.Log;

/**
 * Response handler for the view-count request. Results only reach the log.
 */
class LogResponseHandler extends com.a.a.a.ae {
   final PlaySongActivity activity;

   LogResponseHandler(PlaySongActivity activity) {
      super();
      this.activity = activity;
   }

   /**
    * The error response and Throwable are dropped without any output.
    */
   @Override
   public void a(int statusCode, Header[] headers, String response, Throwable error) {
   }

   @Override
   public void a(int statusCode, Header[] headers, String response) {
      Log.d("myRes", response);
   }
}
