/*
 * Holds static helpers used around network calls: a connectivity check, the builder for API
 * addresses, and a layout margin setter.
 */
package galaxy.studio.dpandstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, which reads as offline here;
        // a network that exists but is not yet connected also reads as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The path is appended to the first decoded address, the API base.
     */
    public static String getApiUrl(String path) {
        // This is plain concatenation, so the base supplies the separator: with a base ending in
        // "/", "8getalldp_list.php?catid=102" becomes base plus that text.
        return AppController.getInstance().getDecodedFirst() + path;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left as they are, without error.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
