/*
 * Plays one video passed in through intent extras and offers download and WhatsApp sharing for it.
 * onCreate reads the id, title and URL, then counts the view toward an interstitial ad and reports
 * it to the server. It also starts the player, asks for storage permission and registers a
 * receiver for finished downloads. The static helpers locate the "Video/Video Status" folder,
 * resolve files in it, share them through a FileProvider URI and check which sharing apps are
 * installed. The receiver registered in onCreate is removed in onDestroy.
 */
package galaxy.studio.dpandstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import dmax.dialog.SpotsDialog;

import java.io.File;

public class PlaySongActivity extends Activity
{
    /**
     * The tag comes from AppController's simple name, not this class's.
     */
    public static final String TAG = AppController.class
            .getSimpleName();
    /**
     * One client shared by every caller; getHttpClient reapplies its timeouts each time it hands
     * the client out.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    String songTitle;
    String songUrl;
    String songId;
    JZVideoPlayerStandard videoPlayer;
    CardView downloadButton;
    CardView whatsappButton;
    DownloadManager downloadManager;
    int shareTarget;
    AlertDialog progressDialog;
    String videoFileName;
    /**
     * Built with this activity and registered for ACTION_DOWNLOAD_COMPLETE in onCreate.
     */
    BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

    /**
     * Returns the folder under external storage and creates it when absent. It returns null only
     * when mkdirs fails; a path that already exists is returned as found.
     */
    public static File getStatusDirectory()
    {
        File path = new File(Environment.getExternalStorageDirectory() + File.separator + "/Video/Video Status");
        if (!path.exists() && !path.isDirectory())
        {
            boolean isDirCreated = path.mkdirs();
            if (!isDirCreated)
            {
                Log.w("CreateDir", "Unable to create app dir!");
                path = null;
            }
            else
            {
                Log.i("CreateDir", "App dir created");
            }
        }
        else
        {
            Log.i("CreateDir", "App dir already exists");
        }
        return path;
    }

    /**
     * First scans the file so media apps can see it, then wraps it in a content URI. who 0 opens
     * it in any video viewer and who 1 sends it to WhatsApp with a share text; any other value
     * does nothing past the scan. When the target app is missing, the user gets a toast instead of
     * a crash.
     */
    public static void shareFile(Activity activity, int who, String filePath)
    {
        Log.d("myReceiver", "shareFileCalled");

        File file = getVideoFile(filePath);
        scanFile(activity, file);
        // The authority must match a FileProvider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "galaxy.studio.dpandstatus.provider", file);

        if (who == 0)
        {
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.setDataAndType(uri, "video/mp4");
            // Without this grant the viewer cannot read the content URI.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(i);
            }
            catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Not any app found that handle Video", Toast.LENGTH_SHORT).show();
            }
        }

        else if (who == 1)
        {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("video");
            sendIntent.putExtra("android.intent.extra.SUBJECT","Download a large collection of best DP & video songs to share on your social media apps.");
            sendIntent.putExtra("android.intent.extra.TEXT", "Here you can download DP & video songs status which are being loved by everyone.\nhttp://play.google.com/store/apps/details?id=galaxy.studio.dpandstatus");
            sendIntent.putExtra("android.intent.extra.STREAM", uri);
            // setFlags replaces every flag, so the read grant has to be added after it, as the
            // next line does.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(sendIntent);
            }
            catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void scanFile(Context context, File file)
    {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new ScanCompletedListener());
    }

    /**
     * Codes: 1 WhatsApp, 2 Instagram, 3 Facebook, 4 Hike, 5 Messenger. It returns false, with a
     * toast, only when the app for the given code is missing; any other code, such as 0, returns
     * true. Example: i = 2 without Instagram shows "Install Instagram first" and returns false.
     */
    public static boolean isShareAppInstalled(Activity activity, int i)
    {
        boolean result = false;

        if(i == 1 && !isPackageInstalled(activity, "com.whatsapp"))
        {
            Toast.makeText(activity, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
        }
        else if(i == 2 && !isPackageInstalled(activity, "com.instagram.android"))
        {
            Toast.makeText(activity, "Install Instagram first", Toast.LENGTH_SHORT).show();
        }
        else if(i == 3 && !isPackageInstalled(activity, "com.facebook.katana"))
        {
            Toast.makeText(activity, "Install Facebook first", Toast.LENGTH_SHORT).show();
        }
        else if(i == 5 && !isPackageInstalled(activity, "com.facebook.orca"))
        {
            Toast.makeText(activity, "Install Facebook Messenger first", Toast.LENGTH_SHORT).show();
        }
        else if (i == 4 && !isPackageInstalled(activity, "com.bsb.hike"))
        {
            Toast.makeText(activity, "Install Hike First", Toast.LENGTH_SHORT).show();
        }
        else {
            result = true;
        }
        return result;
    }

    public static boolean isPackageInstalled(Context context, String packagename)
    {
        boolean installed = true;

        try
        {
            // getPackageInfo throws NameNotFoundException for a package that is not present, and
            // that is the only path to false.
            context.getPackageManager().getPackageInfo(packagename, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            installed = false;
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return installed;
    }

    /**
     * Returns null when the status folder is unavailable; the file itself need not exist.
     */
    public static File getVideoFile(String filePath)
    {
        File file = null;
        File tempFile = null;
        tempFile = getStatusDirectory();

        if (tempFile != null) {
            file = new File(tempFile, filePath);
        }
        return file;
    }

    public static AsyncHttpClient getHttpClient()
    {
        // 5000 ms timeout, then up to 2 retries with 1000 ms between them. These are set on every
        // call because the client is shared.
        client.setTimeout(5000);
        client.setMaxRetriesAndTimeout(2, 1000);
        return client;
    }

    public void downloadVideo(String downURL)
    {
        File fileexist = new File(Environment.getExternalStorageDirectory() + "/Video/Video Status");

        if (!fileexist.exists())
        {
            fileexist.mkdirs();
        }

        String filenamelastpart[] = downURL.split("/");
        // The last path segment becomes the file name: ".../clips/song.mp4" gives "song.mp4". A
        // URL with no slash is used whole.
        String filename = filenamelastpart[filenamelastpart.length - 1];

        try {

            Uri uri = Uri.parse(downURL);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // Allows Wi-Fi or mobile data but not roaming, and keeps the notification after
            // completion. The file lands in the same Video/Video Status folder that
            // getStatusDirectory returns.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(songTitle).setDescription("Downloading...").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationInExternalPublicDir("/Video/Video Status", filename);

            downloadManager.enqueue(request);

        } catch (IllegalStateException | NullPointerException e) {
            // setDestinationInExternalPublicDir throws IllegalStateException when the folder
            // cannot be made. Either caught failure closes the dialog and tells the user to try
            // later.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each view adds 3 to the shared ad counter; reaching 10 shows an ad and resets the counter to
     * 1. From 1 the steps run 4, 7, 10, so an ad appears every third view. The id is then posted
     * to apiMethod unless it is "" or "0"; strId must not be null.
     */
    public void recordView(String strId, String apiMethod)
    {
        AppController.adShowCounter = AppController.adShowCounter + 3;
        if (AppController.adShowCounter >= 10) {
            AppController.getInstance().showAd();
            AppController.adShowCounter = 1;
        }

        if(!strId.equals("") && !strId.equals("0"))
        {
            RequestParams requestParams = new RequestParams();
            requestParams.put("statusid", strId);
            getHttpClient().post(NetworkUtils.getApiUrl(apiMethod), requestParams, new LogResponseHandler(this));
        }
    }

    public void loadVideo()
    {
        videoPlayer.setUp(songUrl, 0, songTitle);
        // The thumbnail URL is the video URL with ".mp4" replaced by ".png", so ".../a.mp4" loads
        // ".../a.png". The placeholder shows until the thumbnail arrives.
        Glide.with(getApplicationContext()).load(songUrl.replace(".mp4",".png")).fitCenter().placeholder(R.drawable.video_loading_land).into(videoPlayer.thumbImageView);
        videoPlayer.startVideo();
    }

    @Override
    public void onBackPressed()
    {
        // The player gets the back press first; only when it does not handle the press does the
        // activity close.
        if (!JZVideoPlayerStandard.backPress())
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playsong_layout);
        progressDialog = new SpotsDialog(this, R.style.Custom);

        Intent intent = getIntent();
        songId = intent.getStringExtra("songid");
        songTitle = intent.getStringExtra("songtitle");
        songUrl = intent.getStringExtra("songurl");
        // The view is counted before any views are set up; songId comes from the "songid" extra.
        recordView(songId, "8videoviewsupdate.php");

        ((AdView)findViewById(R.id.adBanner)).loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.TestDevice)).build());
        videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
        loadVideo();
        videoPlayer.startVideo();

        downloadButton = (CardView) findViewById(R.id.btnvideodownload);
        whatsappButton = (CardView) findViewById(R.id.btnvideowhatsapp);

        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is the one onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadButton.setOnClickListener(new DownloadClickListener(this));

        whatsappButton.setOnClickListener(new WhatsAppShareClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops and frees the player when the activity leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result)
    {
        switch (requestCode)
        {
            case 0:
                // An empty result array means the request was cancelled.
                if (result.length <= 0 || result[0] != PackageManager.PERMISSION_GRANTED) {
                    // A denial only shows this toast, and a grant needs no further step here.
                    Toast.makeText(getApplicationContext(), "Give permission to app to download video.", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
