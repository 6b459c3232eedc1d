/*
 * Downloads an image to external storage on a background thread while a horizontal progress dialog
 * on ImageDetailsActivity shows percent done. onPreExecute creates the dialog. doInBackground
 * checks storage and connectivity, then downloadFile and copyStream write the bytes. onPostExecute
 * dismisses the dialog and either offers a retry snackbar or records the download and shares or
 * announces the file. The task writes the file name, date and dialog into activity fields.
 * handleResult reads activity.pageLimit, set by the share listeners before execute, to choose the
 * share target.
 */
package galaxy.studio.dpandstatus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageDownloadTask extends AsyncTask<String, Integer, String> {

    /**
     * Set to true only when an existing file already matches the reported length or copyStream
     * reaches end of stream; downloadInBackground turns it into the null success result.
     */
    boolean completed = false;
    /**
     * Content length reported by the server and used as the divisor for percent progress; the
     * entity reports a negative number when the length is unknown.
     */
    long totalBytes;
    DefaultHttpClient httpClient;
    HttpGet httpGet;
    HttpResponse response;

    /**
     * View the error snackbar is attached to.
     */
    View anchorView;

    final ImageDetailsActivity activity;
    Intent shareIntent;

    public ImageDownloadTask(ImageDetailsActivity activity, View v) {
        this.activity = activity;
        anchorView = v;

    }

    /**
     * Exceptions are caught here and shown as a toast, which is why downloadInBackground prepares
     * a looper. The only caller ignores the return value and reads completed instead.
     */
    private long downloadFile(String downloadUrl) {
        int count = 0;
        try {
            httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(downloadUrl);
            response = httpClient.execute(httpGet);
            totalBytes = response.getEntity().getContentLength();

            File dir = new File(Environment.getExternalStorageDirectory() + "/Picture/DP And Status");
            if(!dir.exists())
            {
                dir.mkdirs();
            }

            // The pattern yyyyMMdd_HHmmss gives the name to the second, so two downloads started
            // in the same second share one file name; handleResult later reads fileName back from
            // the activity.
            activity.currentDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            activity.fileName = activity.currentDate + ".jpg";
            File file = ImageDetailsActivity.getImageFile(activity.fileName);

            // A file whose length already equals the reported content length counts as complete,
            // and no bytes are copied.
            if (file.exists() && totalBytes == file.length()) {
                Toast.makeText(activity, "File already downloaded", Toast.LENGTH_LONG).show();
                completed = true;
                return count;
            } else if (file.exists()) {
                httpClient = new DefaultHttpClient();
                httpGet = new HttpGet(downloadUrl);
                httpGet.addHeader("Range", "bytes=" + file.length() + "-");
                response = httpClient.execute(httpGet);
            }

            // Read-write mode keeps existing bytes, and copyStream seeks to the end before each
            // write, so new data is appended.
            RandomAccessFile output = new RandomAccessFile(file, "rw");
            // Only the first value reaches the dialog through updateProgress, so this resets the
            // bar to 0.
            publishProgress(0, (int) totalBytes);
            InputStream input = response.getEntity().getContent();
            count = copyStream(input, output);

        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return count;
    }

    /**
     * Appends the input to out in 8 KB chunks, publishing percent done before each write, and sets
     * completed once the input is exhausted. The finally block closes all three streams even when
     * a read or write throws. It returns -1 for a null argument, and otherwise the last read
     * result, which is -1 at end of stream.
     */
    public int copyStream(InputStream is, RandomAccessFile out) throws IOException {
        if ((is == null) || (out == null)) {
            return -1;
        }

        BufferedInputStream in = new BufferedInputStream(is, 1024 * 8);
        long total = 0;
        int count = -1;
        try {
            byte[] buf = new byte[1024 * 8];
            while ((count = in.read(buf)) != -1) {
                out.seek(out.length());
                // Percent uses the bytes written before this chunk, multiplied in long before the
                // cast; with totalBytes 20000, the third 8192-byte chunk reports 16384 * 100 /
                // 20000 = 81.
                publishProgress((int) ((total * 100) / totalBytes));
                total += count;
                out.write(buf, 0, count);
            }
            completed = true;
        } finally {
            httpClient = null;
            out.close();
            in.close();
            is.close();
        }
        return count;
    }

    protected String downloadInBackground(String... params) {
        // A looper lets the download show toasts from this thread
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Null, which handleResult treats as success, only once the file is complete.
        Boolean extStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm =
                (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as not connected.
        boolean isConnected = activeNetwork != null ?
                activeNetwork.isConnected() : false;
        // Storage is checked before connectivity, so without mounted storage the result is "no
        // Storage" whatever the network state.
        if (extStorageAvailable) {
            if (isConnected) {
                try {
                    downloadFile(params[0]);
                    return completed ? null : "Download failed";
                } catch (Exception e) {
                    // An exception escaping downloadFile falls through both if blocks to the "no
                    // Storage" return below.
                    e.printStackTrace();
                }
            } else {
                return "no Connection";
            }
        }
        return "no Storage";
    }

    /**
     * Any non-null result, whatever its text, gets the same "Download Error." snackbar, and its
     * retry action is given this task.
     */
    protected void handleResult(String result) {
        activity.progressDialog.dismiss();
        if (result != null) {
            Snackbar snackbar = Snackbar.make(anchorView, "Download Error.", Snackbar.LENGTH_LONG).setAction("RETRY", new DownloadRetryClickListener(this));
            snackbar.setActionTextColor(Color.RED);
            snackbar.show();
        } else {
            // Success passes part [0] of the item at currentPosition to updateDownloadCount before
            // any sharing.
            activity.updateDownloadCount(activity.items.get(activity.currentPosition).split("]")[0]);
            // pageLimit 0 only announces the save; 1, 2 and 3 each send to one fixed app package;
            // any other value, such as 5 from ShareOtherListener, opens a chooser.
            if (activity.pageLimit == 0)
                Toast.makeText(activity.getApplicationContext(), "Image saved" + "//Picture/DP And Status", Toast.LENGTH_SHORT).show();
            else {
                File imageFile = ImageDetailsActivity.getImageFile(activity.fileName);
                // The authority must match a FileProvider declared for this app, and the file must
                // lie under one of its paths, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(activity, "galaxy.studio.dpandstatus.provider", imageFile);
                if (activity.pageLimit == 1 || activity.pageLimit == 2 || activity.pageLimit == 3) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    if (activity.pageLimit == 1)
                        shareIntent.setPackage("com.whatsapp");
                    else if (activity.pageLimit == 2)
                        shareIntent.setPackage("com.instagram.android");
                    else
                        shareIntent.setPackage("com.facebook.katana");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    // Lets the receiving app read the content URI without holding storage
                    // permission itself.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(shareIntent);
                } else {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(shareIntent, "Choose one..."));
                }
            }
        }
    }

    protected void updateProgress(Integer... progress) {
        // progress[0] is a percent, matching the dialog's max of 100 set in onPreExecute.
        activity.progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Stored on the activity, replacing any earlier dialog; handleResult dismisses whatever
        // dialog is stored there when this task ends.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Downloading...");
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setMax(100);
        activity.progressDialog.show();
    }
}
