/*
 * Downloads the image on the current pager page with pageLimit 3, which ImageDownloadTask maps to
 * sending the saved file straight to one fixed app package. Without storage write permission, the
 * click only requests it with request code 0 and does nothing else. The user must then click again
 * once permission is granted.
 */
package galaxy.studio.dpandstatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class ShareFacebookListener implements View.OnClickListener {
    final ImageDetailsActivity activity;
    ShareFacebookListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager. PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            activity.currentPosition = activity.viewPager.getCurrentItem();
            // A null item is skipped; pageLimit and currentItem are set before execute, so the
            // task sees them.
            if (activity.items.get(activity.currentPosition) != null) {
                activity.pageLimit = 3;
                activity.currentItem = activity.items.get(activity.currentPosition);
                // Part [1] of the item is the download address, and the clicked view anchors any
                // error snackbar.
                new ImageDownloadTask(activity, v).execute(activity.currentItem.split("]")[1]);
            }
        }
    }
}
