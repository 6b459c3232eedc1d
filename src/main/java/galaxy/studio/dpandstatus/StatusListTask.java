/*
 * Fetches the status list in the background and hands the outcome to StatusListFragment on the UI
 * thread. doInBackground delegates to download, which returns the trimmed body, or null on any
 * failure. onPostExecute passes that to handleResponse, which parses it or picks an error message.
 * Unless the fragment has been detached, every branch hides the loading text.
 */
package galaxy.studio.dpandstatus;

import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

class StatusListTask extends AsyncTask {
   final StatusListFragment fragment;
   final String url;

   StatusListTask(StatusListFragment fragment, String url) {
      super();
      this.fragment = fragment;
      this.url = url;
   }

   /**
    * Reads the whole body line by line, joins the lines with newlines and trims the result. Any
    * exception yields null, such as getInputStream throwing on an HTTP error status or a malformed
    * URL.
    */
   protected String download(Void... params) {
      String result;
      try {
         HttpURLConnection connection = (HttpURLConnection)(new URL(this.url)).openConnection();
         StringBuilder builder = new StringBuilder();
         BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

         while(true) {
            String line = reader.readLine();
            if(line == null) {
               result = builder.toString().trim();
               reader.close();
               connection.disconnect();
               break;
            }

            builder.append(line);
            builder.append("\n");
         }
      } catch (Exception e) {
         result = null;
      }

      return result;
   }

   protected void handleResponse(String response) {
      // After parsing, the spinner and loading text are cleared. An empty array still sets an
      // empty adapter and then shows the no-data message, as does a body that isn't an array.
      super.onPostExecute(response);
      // Rotating or leaving the screen takes the fragment away; its new view loads anew.
      if(!this.fragment.isAdded()) {
         return;
      }

      try {
         if(response != null) {
            StatusListFragment.parseResponse(this.fragment, response);
            this.fragment.refreshLayout.setRefreshing(false);
            this.fragment.loadingText.setVisibility(View.GONE);
            if(StatusListFragment.statuses.size() == 0) {
               StatusListFragment target = this.fragment;
               String message = this.fragment.getString(R.string.no_data_image);
               StatusListFragment.showMessage(target, message);
            }
         } else if(NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.loadingText.setVisibility(View.GONE);
            StatusListFragment target = this.fragment;
            String message = this.fragment.getString(R.string.no_data_image);
            StatusListFragment.showMessage(target, message);
         } else {
            this.fragment.refreshLayout.setRefreshing(false);
            this.fragment.loadingText.setVisibility(View.GONE);
            StatusListFragment target = this.fragment;
            String message = this.fragment.getString(R.string.try_again);
            StatusListFragment.showMessage(target, message);
         }
      } catch (JSONException e) {
         // Logs the stack trace; the user then sees the no-data Snackbar.
         com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
         this.fragment.loadingText.setVisibility(View.GONE);
         StatusListFragment.showMessage(this.fragment, this.fragment.getString(R.string.no_data_image));
      }
   }

   @Override
   protected Object doInBackground(Object[] params) {
      // The cast holds because loadStatuses executes the task with a Void[] array.
      return this.download((Void[])params);
   }

   @Override
   protected void onPostExecute(Object result) {
      // download returns a String or null, so this cast cannot fail.
      this.handleResponse((String)result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
   }
}
