/*
 * Fetches text from a URL on a background thread and hands it to CategoryFragment on the main
 * thread for parsing and display. doInBackground returns the trimmed body, or null on any
 * exception. onPostExecute turns a null body, a JSONException or an empty category list into a
 * message on the fragment. The success, failure and parse-error branches all stop the refresh
 * spinner and hide the loading text.
 */
package galaxy.studio.dpandstatus;

import android.os.AsyncTask;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

class CategoryLoadTask extends AsyncTask<Void, Void, String> {

    final CategoryFragment home;
    final String url;

    CategoryLoadTask(CategoryFragment home, String url) {
        this.home = home;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Stays null unless the whole body is read; any exception returns null at once, which
        // onPostExecute treats as a failed fetch.
        String feedJSON = null;
        try {
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            StringBuilder sb = new StringBuilder();
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line = null;
            while ((line=rd.readLine()) !=null)
            {
                // readLine strips line endings, so a newline is added back after each line; trim
                // then drops the last one and any surrounding whitespace.
                sb.append(line + '\n');
            }
            feedJSON = sb.toString().trim();
            rd.close();
            conn.disconnect();

        } catch (Exception e) {

            return null;

        }
        return feedJSON;
    }

    @Override
    protected void onPostExecute(String feedJSON) {
        super.onPostExecute(feedJSON);
        // Rotating or leaving the screen takes the fragment away; its new view loads anew.
        if (!home.isAdded())
            return;
        try {
            if (feedJSON != null) {
                final CategoryFragment activity = home;
                // categories is read only after parseResponse returns, so an empty parse result
                // shows the no-data message below.
                CategoryFragment.parseResponse(activity, feedJSON);
                activity.refreshLayout.setRefreshing(false);
                activity.loadingText.setVisibility(View.GONE);
                if (CategoryFragment.categories.size() == 0)
                    CategoryFragment.showMessage(activity, activity.getString(R.string.no_data_cat));
            } else {
                // With a network, a failed fetch is shown as no data; without one, as try again.
                if (NetworkUtils.isNetworkAvailable(home.getActivity())) {
                    home.refreshLayout.setRefreshing(false);
                    home.loadingText.setVisibility(View.GONE);
                    CategoryFragment.showMessage(home, home.getString(R.string.no_data_cat));
                } else {
                    home.refreshLayout.setRefreshing(false);
                    home.loadingText.setVisibility(View.GONE);
                    CategoryFragment.showMessage(home, home.getString(R.string.try_again));
                }
            }
        } catch (JSONException e) {
            // Text that isn't the expected JSON is shown as no data too.
            e.printStackTrace();
            home.refreshLayout.setRefreshing(false);
            home.loadingText.setVisibility(View.GONE);
            CategoryFragment.showMessage(home, home.getString(R.string.no_data_cat));
        }
    }
}
