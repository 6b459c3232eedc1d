/*
 * Starts a storage download for the image on the ViewPager's current page. Each tap first copies
 * the page position, its item and the item's middle part into the activity's shared fields.
 * ImageDownloadCompleteReceiver reads those fields later to report the finished download. The tap
 * then either only asks for write permission or, once that is granted, announces the start and
 * passes fileName to activity.downloadImage.
 */
package galaxy.studio.dpandstatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

class ImageDownloadClickListener implements View.OnClickListener {
    final ImageDetailsActivity activity;
    ImageDownloadClickListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Position, item and fileName are recorded before the permission check, so they change
        // even when only the permission is requested.
        activity.currentPosition = activity.viewPager.getCurrentItem();
        activity.currentItem = activity.items.get(activity.currentPosition);
        // Part [1] is taken; an item with fewer than two parts, such as "]]]", throws here.
        activity.fileName = activity.currentItem.split("]")[1];
        // Without write permission this only requests it (request code 0); nothing downloads on
        // this tap.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            // The start toast appears before the pager and position checks, so a tap that ends in
            // the try_again toast shows both messages.
            Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.Download_start), Toast.LENGTH_LONG).show();
            if (activity.viewPager == null) {
                Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            } else {
                activity.currentPosition = activity.viewPager.getCurrentItem();
                if (activity.currentPosition < 0)
                    Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                else {
                    activity.currentPosition = activity.viewPager.getCurrentItem();
                    // fileName is the whole middle part of the item: for
                    // "5]<base>images/funny_05.png]35" it is "<base>images/funny_05.png", so
                    // downloadImage gets a full address rather than a bare name.
                    activity.downloadImage(activity.fileName);
                }
            }
        }
    }

}
