/*
 * Fetches the latest-list JSON on a background thread and hands it to LatestFragment on the UI
 * thread. doInBackground runs fetchJson, which returns the trimmed body or null. onPostExecute
 * passes that to handleResult, which either parses it into the fragment's list or shows an error
 * snackbar. Because the raw AsyncTask type is used, both hooks cast their values.
 */
package galaxy.studio.dpandstatus;

import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

class LatestLoadTask extends AsyncTask
{
    final LatestFragment fragment;
    final String url;

    LatestLoadTask(LatestFragment fragment, String urlString)
    {
        super();
        this.fragment = fragment;
        this.url = urlString;
    }

    /**
     * Reads the body line by line, adds a newline after each line, then trims the whole string.
     * Any exception leaves jsonStr null: a bad URL, an I/O error, or an HTTP error status that
     * makes getInputStream throw.
     */
    protected String fetchJson(Void[] params)
    {
        String jsonStr = null;

        try {
            URL urlObj = new URL(url);
            HttpURLConnection urlConnection = null;
            urlConnection = (HttpURLConnection) urlObj.openConnection();
            StringBuilder strBuffer = new StringBuilder();
            BufferedReader responseReader = null;
            responseReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String singleLine = "";
            while ((singleLine = responseReader.readLine()) != null) {
                strBuffer.append(singleLine + '\n');
            }
            jsonStr = strBuffer.toString();
            jsonStr = jsonStr.trim();
            responseReader.close();
            urlConnection.disconnect();

        } catch (Exception e) {}
        return jsonStr;
    }

    /**
     * A null result means the fetch failed. With a network it is shown as "no data" and without
     * one as "try again", and so is a body that isn't the expected JSON.
     */
    protected void handleResult(String result)
    {
        super.onPostExecute(result);
        // Rotating or leaving the screen takes the fragment away; its new view loads anew.
        if (!fragment.isAdded())
            return;
        try
        {
            if (result != null) {
                fragment.parseStatuses(result);
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadingText.setVisibility(View.GONE);
                // An empty JSON array parses without error but leaves the list empty, so it gets
                // the same "no data" message.
                if(LatestFragment.statusList.size() == 0) {
                    fragment.showError(fragment.getString(R.string.no_data_image));
                }
            } else if(NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                // The spinner is not stopped here because showError turns it off.
                fragment.loadingText.setVisibility(View.GONE);
                fragment.showError(fragment.getString(R.string.no_data_image));
            } else {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.loadingText.setVisibility(View.GONE);
                fragment.showError(fragment.getString(R.string.try_again));
            }
        } catch (final JSONException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            fragment.loadingText.setVisibility(View.GONE);
            fragment.showError(fragment.getString(R.string.no_data_image));
        }
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // The cast holds because loadStatuses passes a Void[] to execute.
        return fetchJson((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        // Runs on the UI thread; a null result casts to String without error.
        handleResult((String)obj);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
