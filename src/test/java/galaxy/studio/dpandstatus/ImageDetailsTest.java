/*
 * Drives ImageDetailsActivity as a user would, opening it by tapping a cell in the home screen's
 * latest list or in ListActivity, or by building it from an intent. The tests check which static
 * list the pager shares, ad visibility, and interstitial counting. They also cover the
 * permission-then-enqueue download path, the sharing intents for each button, and the retry
 * snackbar after failed downloads. Side effects on the server are checked through
 * AppTestBase.count once the expected POST appears in server.requests.
 */
package galaxy.studio.dpandstatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import galaxy.studio.dpandstatus.server.ApiServer;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ImageDetailsTest extends AppTestBase {

    @Before
    public void mountStorage() {
        // Mounted before each test, since downloads and shared files go to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Taps the grid cell at the position and opens the details screen with the intent the tap started. */
    private static ImageDetailsActivity tap(Activity screen, android.support.v7.widget.RecyclerView grid, int position) {
        // Idling first lets the cells be laid out; findViewByPosition returns null for a cell that
        // is not yet bound.
        shadowOf(getMainLooper()).idle();
        grid.getLayoutManager().findViewByPosition(position).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
    }

    private ImageDetailsActivity fromLatest(int position) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The latest list loads over HTTP, so the test waits until the fragment's adapter is set.
        idleUntil(() -> home.latestFragment.adapter != null);
        return tap(home, home.latestFragment.recyclerView, position);
    }

    /** The one request the DownloadManager holds: its address and destination folder. */
    static void assertEnqueued(DownloadManager manager, String address, String folder) {
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            assertTrue(cursor.moveToFirst());
            // Reads the first row only, so the check assumes a single enqueued request.
            long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
            assertEquals(address, request.getUri().toString());
            assertTrue(request.getDestination().getPath().contains(folder));
        }
    }

    @Test
    public void detailsOpenAtTheTappedImageOfTheirSourceScreen() throws Exception {
        ImageDetailsActivity details = fromLatest(1);
        assertEquals(2, AppController.adShowCounter); // the tap counts toward the interstitial
        assertSame(LatestFragment.statusList, details.items);
        assertEquals(1, details.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, details.actionButtons.getVisibility());
        details.viewPager.setCurrentItem(15); // the ad page
        assertEquals(View.GONE, details.actionButtons.getVisibility());
        assertEquals(View.GONE, details.adContainer.getVisibility());
        details.viewPager.setCurrentItem(14);
        assertEquals(View.VISIBLE, details.actionButtons.getVisibility());
        assertEquals(View.VISIBLE, details.adContainer.getVisibility());
        idleUntil(() -> server.requests.contains("GET /images/sad_18.png"));

        // page changes count toward the interstitial: the twelfth shows it and restarts at 1
        int shown = ShadowLog.getLogsForTag("Ads").size();
        for (int change = 3; change <= 12; change++) {
            // 15 and 14 were changes 1 and 2; the loop sets pages 1 and 0 in turn for changes 3 to
            // 12, so change 12 logs one Ads line and the count restarts at 1.
            details.viewPager.setCurrentItem(change % 2);
        }
        assertEquals(shown + 1, ShadowLog.getLogsForTag("Ads").size());
        assertEquals(1, details.pageChangeCount);

        ListActivity list = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("catid", "1").putExtra("catname", "Love")).setup().get();
        idleUntil(() -> list.adapter != null);
        ImageDetailsActivity fromList = tap(list, list.recyclerView, 2);
        // Each source screen hands over its own static list, and the pager uses that very object
        // rather than a copy.
        assertSame(ListActivity.statuses, fromList.items);
        assertEquals(2, fromList.viewPager.getCurrentItem());

        // Items are three parts joined by ']'; part [1] is the image address the download and
        // share paths use.
        PopularFragment.statusList = new ArrayList<>(Arrays.asList("5]" + server.base() + "images/funny_05.png]35"));
        ImageDetailsActivity fromPopular = Robolectric.buildActivity(ImageDetailsActivity.class,
                new Intent().putExtra("sposition", "0").putExtra("fromActivity", "POPULAR")).setup().get();
        assertSame(PopularFragment.statusList, fromPopular.items);

        ImageDetailsActivity unknown = Robolectric.buildActivity(ImageDetailsActivity.class,
                new Intent().putExtra("sposition", "0").putExtra("fromActivity", "ELSEWHERE")).setup().get();
        assertEquals("Unknown source screen", ShadowToast.getTextOfLatestToast());
        // An unknown source only shows a toast and leaves viewPager null.
        assertNull(unknown.viewPager);
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesAndCountsWhenComplete() throws Exception {
        ImageDetailsActivity details = fromLatest(0);
        details.downloadButton.performClick();
        // Without permission, the first tap only asks for it with request code 0 and enqueues
        // nothing.
        assertEquals(0, shadowOf(details).getLastRequestedPermission().requestCode);
        DownloadManager manager = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(0, downloads.getRequestCount());

        grantStorage();
        // The second tap runs as SDK 28 so the app's own folder is accepted as the destination.
        onEarlierDevice(details.downloadButton::performClick);
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());
        // Position 0 of the latest list is attitude_20, so the address is the server's
        // images/attitude_20.png.
        assertEnqueued(manager, server.base() + "images/attitude_20.png", "/Picture/DP And Status/");

        // the host finishes the download; the first image's count goes up too
        details.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(getMainLooper()).idle();
        assertEquals("/Picture/DP And Status", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> server.requests.contains("POST /8updatedp_downloads.php statusid=20"));
        // The count update is an HTTP POST, so the test first waits for the server to log it: 40
        // plus one gives 41.
        assertEquals(41, count("8getalldp_list.php?catid=102", "20", "totaldw_galaxy"));
    }

    @Test
    public void shareDownloadsTheImageAndSendsItToEachApp() throws Exception {
        grantStorage();
        ImageDetailsActivity details = fromLatest(0);
        long size;
        try (InputStream image = new URL(server.base() + "images/attitude_20.png").openStream()) {
            size = image.readAllBytes().length;
        }
        // Each button is paired with the package its intent must name; the generic share names
        // none and comes wrapped in a chooser.
        View[] buttons = {details.whatsappButton, details.instagramButton, details.facebookButton, details.shareButton};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", null};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            // A share starts its intent only after the download, so the test idles until an
            // activity has been started.
            idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
            Intent sent = shadowOf(details).getNextStartedActivity();
            if (packages[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("image/*", sent.getType());
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            File file = ImageDetailsActivity.getImageFile(details.fileName);
            assertEquals(size, file.length()); // a download in the same second keeps the file whole
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream must be the FileProvider URI for that file under the app's authority,
            // which the read-grant flag above lets the target open.
            assertEquals(FileProvider.getUriForFile(details, "galaxy.studio.dpandstatus.provider", file), stream);
        }
        idleUntil(() -> server.requests.stream().filter(r -> r.equals("POST /8updatedp_downloads.php statusid=20")).count() == 4);
        // Every share counts as a download: four POSTs for status 20 take 40 to 44.
        assertEquals(44, count("8getalldp_list.php?catid=102", "20", "totaldw_galaxy"));
    }

    @Test
    public void failedShareDownloadOffersARetryThatDownloadsAgain() throws Exception {
        grantStorage();
        ImageDetailsActivity details = fromLatest(0);
        setNetwork(false);
        // With no network the share fails, a snackbar offers a retry, and no intent starts.
        details.whatsappButton.performClick();
        idleUntil(() -> details.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Download Error.", ((TextView) details.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(details).peekNextStartedActivity());

        // a network but no server: the download fails too
        setNetwork(true);
        int port = new URL(server.base()).getPort();
        // The port is kept so the server can come back at the address the app already holds.
        server.close();
        details.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // This retry fails too, which shows as the progress dialog closing with no intent started.
        idleUntil(() -> !details.progressDialog.isShowing());
        assertNull(shadowOf(details).peekNextStartedActivity());

        // A new server on the same port makes the next retry succeed and share to the same
        // package.
        server = new ApiServer(Paths.get("stubs/server/api-data.tsv"), port);
        details.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("com.whatsapp", shadowOf(details).getNextStartedActivity().getPackage());
    }
}
