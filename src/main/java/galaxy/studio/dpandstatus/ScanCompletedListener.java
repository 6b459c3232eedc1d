/*
 * Passed to MediaScannerConnection so that each file it finishes scanning shows up in the info
 * log; the content Uri is not logged.
 */
package galaxy.studio.dpandstatus;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs the path of each file the media scanner has scanned.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path);
    }
}
