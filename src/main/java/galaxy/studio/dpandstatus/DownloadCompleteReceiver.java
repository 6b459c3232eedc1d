/*
 * Reacts to a finished download in PlaySongActivity. With shareTarget 0 it only confirms the save.
 * Otherwise it closes the progress dialog and passes the downloaded file to shareFile for that
 * target.
 */
package galaxy.studio.dpandstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;

/**
 * Handles a finished download according to the activity's current shareTarget.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
   final PlaySongActivity activity;

   DownloadCompleteReceiver(PlaySongActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(this.activity.shareTarget == 0) {
         Toast.makeText(this.activity.getApplicationContext(), "Video Saved/Video/Video Status", Toast.LENGTH_SHORT).show();
      } else {
         this.activity.progressDialog.dismiss();
         String[] parts = this.activity.songUrl.split("/");
         // The file name is the URL's last '/' segment, the same rule DownloadClickListener uses
         // for the saved name.
         String fileName = parts[-1 + parts.length];
         File videoFile = PlaySongActivity.getVideoFile(fileName);
         // If getVideoFile returns null or the file is missing, sharing is skipped and only the
         // dialog is dismissed.
         if(videoFile != null && videoFile.exists()) {
            PlaySongActivity.shareFile(this.activity, this.activity.shareTarget, fileName);
         }
      }

   }
}
