/*
 * Handles the download button of PlaySongActivity. It takes the file name from the last '/'
 * segment of the song URL and skips the download if that file already exists under Video/Video
 * Status on external storage. If storage write permission is missing, it asks for it. Otherwise it
 * starts the download and reports it to the server.
 */
package galaxy.studio.dpandstatus;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
    final PlaySongActivity activity;

    DownloadClickListener(PlaySongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // shareTarget 0 tells DownloadCompleteReceiver that this is a plain save, so it only shows
        // a toast.
        this.activity.shareTarget = 0;
        String[] parts = this.activity.songUrl.split("/");
        // For a URL ending in /clips/a.mp4 the file name is a.mp4.
        this.activity.videoFileName = parts[parts.length - 1];
        String path = Environment.getExternalStorageDirectory() + "/Video/Video Status/" + this.activity.videoFileName;
        if(new File(path).exists()) {
            Toast.makeText(this.activity.getApplicationContext(), "Video already downloaded in /Video/Video Status", Toast.LENGTH_SHORT).show();
        } else if(android.support.v4.content.ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Without the permission nothing is downloaded on this tap. Request code 0 identifies
            // this request in the activity's permission result.
            android.support.v4.app.ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "Download Started", Toast.LENGTH_SHORT).show();
            this.activity.downloadVideo(this.activity.songUrl);
            this.activity.recordView(this.activity.songId, "8videostatusupdate.php");
        }
    }
}
