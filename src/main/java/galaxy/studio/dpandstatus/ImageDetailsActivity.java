/*
 * Shows one status list in a swipeable pager, starting at the position passed in the intent, with
 * buttons for download and sharing. The list is one of three static lists, chosen by the
 * "fromActivity" extra. Each download adds to the shared ad counter in AppController, which shows
 * the interstitial ad once the counter reaches 10, and posts the status id to the server. Static
 * helpers give the storage folder and one shared HTTP client. A receiver for finished downloads
 * stays registered from onCreate to onDestroy.
 */
package galaxy.studio.dpandstatus;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageDetailsActivity extends AppCompatActivity {
    String fromActivity;
    int currentPosition;
    int startPosition;
    int itemCount;
    int pageLimit;
    ViewPager viewPager;
    CardView shareButton, downloadButton, whatsappButton,facebookButton,instagramButton;
    ConstraintLayout actionButtons;
    FrameLayout adContainer;
    DownloadManager downloadManager;
    String statusId;
    String imageUrl;
    int selectedIndex;
    ImageSlidePagerAdapter pagerAdapter;
    ArrayList<String> items = new ArrayList<>();
    String permissionTag = "Permission";
    String statusName;
    String currentItem;
    String fileName;
    String currentDate;
    int pageChangeCount;
    private static AsyncHttpClient asyncClient = new AsyncHttpClient();
    ProgressDialog progressDialog;

    /**
     * Registered in onCreate for DownloadManager.ACTION_DOWNLOAD_COMPLETE and unregistered in
     * onDestroy.
     */
    BroadcastReceiver downloadReceiver = new ImageDownloadCompleteReceiver(this);

    public static File getImageFile(String imageFileName) {
        // Returns null when getAppDirectory cannot find or create the folder, so callers must
        // check before use.
        File imageFile = null;
        File appDir = getAppDirectory();
        if (appDir != null) {
            imageFile = new File(appDir, imageFileName);
        }
        return imageFile;
    }

    public static File getAppDirectory() {
        File appDir = new File(Environment.getExternalStorageDirectory() + "/Picture/DP And Status");
        // A folder that already exists is reused; otherwise mkdirs creates it along with any
        // missing parents, and a failed mkdirs yields null.
        if (appDir.exists() || appDir.isDirectory()) {
            Log.i("CreateDir", "App dir already exists");
            return appDir;
        }
        if (appDir.mkdirs()) {
            Log.i("CreateDir", "App dir created");
            return appDir;
        } else {
            Log.w("CreateDir", "Unable to create app dir!");
            return null;
        }
    }

    /**
     * Every call reapplies the timeout and retries to the one shared static client.
     */
    public static AsyncHttpClient getHttpClient() {
        // The timeout is 5000 ms, followed by up to 2 retries 1000 ms apart.
        asyncClient.setTimeout(5000);
        asyncClient.setMaxRetriesAndTimeout(2, 1000);
        return asyncClient;
    }

    public void updateDownloadCount(String id) {
        // Each call adds 3, so starting from 1 the counter goes 4, 7, 10. Every third download
        // therefore reaches 10, triggers showAd and resets the counter to 1. showAd itself only
        // shows an ad that has finished loading.
        AppController.adShowCounter=AppController.adShowCounter+3;
        if(AppController.adShowCounter>=10) {
            AppController.getInstance().showAd();
            AppController.adShowCounter=1;
        }
        // The ids "" and "0" skip the server post. Any other id is posted as "statusid" to the
        // endpoint URL built by NetworkUtils.getApiUrl, and ImageLogResponseHandler handles the
        // reply.
        if (!id.equals("") && !id.equals("0")) {
            RequestParams params = new RequestParams();
            params.put("statusid", id);
            getHttpClient().post(NetworkUtils.getApiUrl("8updatedp_downloads.php"), params, new ImageLogResponseHandler(this));

        }
    }

    public void downloadImage(String url) {
        // Creates the public folder up front; the download itself is saved under the same relative
        // path.
        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/Picture/DP And Status");
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }
        String fileName = url.split("/")[url.split("/").length - 1];
        // The saved name comes from the current local time, to the second, plus ".jpg", not from
        // the URL.
        String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        try {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Wi-Fi or mobile data is allowed but roaming is not, and the notification stays
            // visible while the download runs.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(getApplicationContext().getResources().getString(R.string.app_name))//Set the title of this download, to be displayed in notifications (if enabled).
                    .setDescription("Downloading...")//Set a description of this download, to be displayed in notifications (if enabled)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)//Set visibility for the download's notification
                    .setDestinationInExternalPublicDir("/Picture/DP And Status", timeStamp + ".jpg");
            long refid = downloadManager.enqueue(request);
        } catch (IllegalStateException | NullPointerException | ClassCastException anynotexception) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Returns true when the permission is already held or the platform is below API 23. Otherwise
     * it starts the permission request with code 2 and returns false; the user's answer arrives
     * later, not through this return value.
     */
    public boolean requestStoragePermission() {
        boolean isStoragePermissionGranted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(permissionTag, "Permission is granted2");
                isStoragePermissionGranted = true;
            } else {
                Log.v(permissionTag, "Permission is revoked2");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                isStoragePermissionGranted = false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(permissionTag, "Permission is granted2");
            isStoragePermissionGranted = true;
        }
        return isStoragePermissionGranted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        AdView mAdView = (AdView) findViewById(R.id.adBanner);
        mAdView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.TestDevice)).build());
        boolean permissionGranted = requestStoragePermission();
        pageLimit = 5;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Registered before any early return below, so the unregister in onDestroy always has a
        // matching registration.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        whatsappButton = (CardView) findViewById(R.id.imgbtnwhatsapp);
        facebookButton=(CardView) findViewById(R.id.imgbtnfacebook);
        instagramButton=(CardView) findViewById(R.id.imgbtninstagram);
        shareButton = (CardView) findViewById(R.id.imgbtnshare);
        downloadButton = (CardView) findViewById(R.id.imgbtndownload);
        actionButtons = (ConstraintLayout) findViewById(R.id.actionbuttons);
        adContainer = (FrameLayout) findViewById(R.id.layoutAdContainer);
        Intent intent = getIntent();
        // Requires the "sposition" extra to hold a decimal integer; a missing or non-numeric value
        // makes parseInt throw.
        startPosition = Integer.parseInt(intent.getStringExtra("sposition"));
        fromActivity = intent.getStringExtra("fromActivity");
        // Requires the "fromActivity" extra, since a null value throws here. The chosen list is
        // shared by reference, not copied, so this activity sees the same object the source screen
        // filled.
        if (fromActivity.equals("LATEST")) {
            items = LatestFragment.statusList;
        } else if (fromActivity.equals("POPULAR")) {
            items = PopularFragment.statusList;
        }
        else if (fromActivity.equals("CATLISTACTIVITY"))
        {
            items = ListActivity.statuses;
        }

        else {
            // An unknown source ends setup with a toast, leaving the buttons without listeners.
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.invalid_from_acticity), Toast.LENGTH_LONG).show();
            return;
        }
        if (items == null) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.empty), Toast.LENGTH_LONG).show();
            return;
        }
        itemCount = items.size();
        viewPager = (ViewPager) findViewById(R.id.myviewpager);
        if (viewPager == null) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.empty), Toast.LENGTH_LONG).show();
            return;
        }
        pagerAdapter = new ImageSlidePagerAdapter(this, ImageDetailsActivity.this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
        // Guards against a negative position before it is used as an index into items.
        if (viewPager.getCurrentItem() < 0) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.empty), Toast.LENGTH_LONG).show();
            return;
        }
        currentPosition = viewPager.getCurrentItem();
        // "]]]" entries are the separators that ListActivity.parseStatuses inserts between groups
        // of statuses, and they get no action buttons or ad container. Only the starting item is
        // checked here.
        if (items.get(currentPosition).equals("]]]")) {
            actionButtons.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        } else {
            actionButtons.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
        }
        downloadButton.setOnClickListener(new ImageDownloadClickListener(this));
        shareButton.setOnClickListener(new ShareOtherListener(this));
        whatsappButton.setOnClickListener(new ShareWhatsAppListener(this));
        instagramButton.setOnClickListener(new ShareInstagramListener(this));
        facebookButton.setOnClickListener(new ShareFacebookListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }
}
