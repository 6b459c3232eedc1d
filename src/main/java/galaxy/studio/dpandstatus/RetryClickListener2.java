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
        // Retrying is not implemented.
    }
}
