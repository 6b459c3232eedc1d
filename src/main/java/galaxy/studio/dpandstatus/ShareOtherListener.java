/*
 * Downloads the image on the current pager page with pageLimit 5. ImageDownloadTask does not match
 * 5 to any one app, so it offers the saved file through a share chooser. Without storage write
 * permission, the click only requests it with request code 0. The user must then click again once
 * permission is granted.
 */
package galaxy.studio.dpandstatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class ShareOtherListener implements View.OnClickListener {
    final ImageDetailsActivity activity;
    ShareOtherListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            activity.currentPosition = activity.viewPager.getCurrentItem();
            // A null item is skipped; pageLimit and currentItem are set before execute, so the
            // task sees them.
            if (activity.items.get(activity.currentPosition) != null) {
                activity.pageLimit = 5;
                activity.currentItem = activity.items.get(activity.currentPosition);
                // Part [1] of the item is the download address, and the clicked view anchors any
                // error snackbar.
                new ImageDownloadTask(activity, view).execute(activity.currentItem.split("]")[1]);
            }
        }
    }
}
