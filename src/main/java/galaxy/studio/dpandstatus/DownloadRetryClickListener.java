/*
 * Restarts an image download from a snackbar action by building a new ImageDownloadTask from the
 * old task's activity and anchor view.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

class DownloadRetryClickListener implements View.OnClickListener {

    /**
     * Holds the download task whose snackbar showed the RETRY action.
     */
    final ImageDownloadTask task;

    DownloadRetryClickListener(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Runs the failed download again for the same item.
        new ImageDownloadTask(task.activity, task.anchorView).execute(task.activity.currentItem.split("]")[1]);
    }
}
