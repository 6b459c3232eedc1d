/*
 * Shares the video playing in PlaySongActivity with share target 1. The file name is taken from
 * the last segment of songUrl. If that file is already on disk, it is shared at once. Otherwise
 * the progress dialog is shown, the download starts and a view is recorded.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

import java.io.File;

/**
 * Shares the video if the share target is installed, downloading it first when it is not already
 * on disk.
 */
class WhatsAppShareClickListener implements View.OnClickListener {
    final PlaySongActivity activity;

    WhatsAppShareClickListener(PlaySongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(PlaySongActivity.isShareAppInstalled(this.activity, 1)) {
            // 1 marks a share, so the completion receiver shares the file once the download ends.
            this.activity.shareTarget = 1;
            String[] parts = this.activity.songUrl.split("/");
            // split drops trailing empty strings, so "x/videos/a.mp4" gives "a.mp4", and
            // "x/videos/" gives "videos".
            this.activity.videoFileName = parts[parts.length - 1];
            File videoFile = PlaySongActivity.getVideoFile(this.activity.videoFileName);
            if(videoFile != null && videoFile.exists()) {
                PlaySongActivity.shareFile(this.activity, this.activity.shareTarget, this.activity.videoFileName);
            } else {
                // The progress dialog stays open until the completion receiver, or a failed
                // enqueue, dismisses it.
                this.activity.progressDialog.show();
                this.activity.downloadVideo(this.activity.songUrl);
                // Only the download path records a view; sharing a file that is already on disk
                // records nothing.
                this.activity.recordView(this.activity.songId, "8videostatusupdate.php");
            }
        }

    }
}
