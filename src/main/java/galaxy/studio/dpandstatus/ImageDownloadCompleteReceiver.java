/*
 * Handles a finished-download broadcast by showing the destination folder as a toast and reporting
 * the item at the activity's currentPosition to updateDownloadCount.
 */
package galaxy.studio.dpandstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ImageDownloadCompleteReceiver extends BroadcastReceiver {
    final ImageDetailsActivity activity;

    ImageDownloadCompleteReceiver(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(activity.getApplicationContext(), "/Picture/DP And Status", Toast.LENGTH_SHORT).show();
        // Part [0] of the current item goes to updateDownloadCount.
        if (activity.items != null)
            if (activity.currentPosition >= 0)
                activity.updateDownloadCount(activity.items.get(activity.currentPosition).split("]")[0]);
    }
}
