package galaxy.studio.dpandstatus;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    /**
     * Holds the download task whose snackbar showed the RETRY action.
     */
    final ImageDownloadTask activity;

    RetryClickListener2(ImageDownloadTask activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the failed download again for the same item.
        new ImageDownloadTask(activity.activity, activity.anchorView).execute(activity.activity.currentItem.split("]")[1]);
    }
}
