/*
 * Tests of PlaySongActivity opened from a tap on the first Video-tab cell: playback, view
 * counting, full-screen back handling, downloading and sharing to WhatsApp. playFirstVideo gives
 * each test a player built from the exact intent the home screen started. Downloads are checked
 * through DownloadManager entries, toasts, POSTs logged by the server and a completion broadcast
 * sent by hand. Writing a file at the video's path stands in for a finished download.
 */
package galaxy.studio.dpandstatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import cn.jzvd.JZVideoPlayer;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VideoPlayerTest extends AppTestBase {

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Taps the first video of the Video tab and opens the player with the intent the tap started. */
    private PlaySongActivity playFirstVideo() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> home.statusListFragment.adapter != null);
        // The idle lays out the grid, so the first cell exists to be clicked.
        shadowOf(getMainLooper()).idle();
        home.statusListFragment.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The player is built from the intent the tap started, so it gets the same extras the app
        // sends.
        return Robolectric.buildActivity(PlaySongActivity.class, intent).setup().get();
    }

    private static void completeDownload(PlaySongActivity player) {
        // The completion broadcast is sent by hand, and the looper is run so the player's receiver
        // reacts before the test checks toasts or intents.
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aTappedVideoPlaysWithItsThumbnailAndCountsAView() throws Exception {
        grantStorage();
        PlaySongActivity player = playFirstVideo();
        assertEquals("210", player.songId);
        assertEquals("Sad song 10", player.songTitle);
        String url = server.base() + "videos/sad_song_10.mp4";
        assertEquals(url, player.videoPlayer.getCurrentUrl());
        // The player is preparing the video's address, so playback began on open.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.videoPlayer.currentState);
        assertEquals(5, AppController.adShowCounter); // one for the tap, three for the view
        // The view is posted with the video's id, 210, and the server logs the form body with the
        // path.
        idleUntil(() -> server.requests.contains("POST /8videoviewsupdate.php statusid=210"));
        assertEquals(11, count("8videostatuslist.php?catid=101", "210", "views_palltypedp"));
        idleUntil(() -> server.requests.contains("GET /videos/sad_song_10.png"));

        // Back leaves the full-screen player first, then the screen
        player.videoPlayer.startWindowFullscreen();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(400);
        player.onBackPressed();
        assertFalse(player.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(400);
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesCountsAndSaysWhenSaved() throws Exception {
        PlaySongActivity player = playFirstVideo();
        shadowOf(player).getNextStartedActivity(); // the permission request of onCreate
        player.downloadButton.performClick();
        // Without the storage permission, a download tap requests it with request code 0 instead
        // of downloading.
        assertEquals(0, shadowOf(player).getLastRequestedPermission().requestCode);

        grantStorage();
        onEarlierDevice(player.downloadButton::performClick);
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file is queued from the server's .mp4 address to the Video Status folder under its
        // own name.
        ImageDetailsTest.assertEnqueued(manager, server.base() + "videos/sad_song_10.mp4", "/Video/Video Status/sad_song_10.mp4");
        idleUntil(() -> server.requests.contains("POST /8videostatusupdate.php statusid=210"));
        assertEquals(11, count("8videostatuslist.php?catid=101", "210", "dw_palltypedp"));
        completeDownload(player);
        // The completion broadcast makes the player announce where the video was saved.
        assertEquals("Video Saved/Video/Video Status", ShadowToast.getTextOfLatestToast());

        // A file at the target path makes the next tap report the earlier download instead of
        // queuing another.
        Files.write(PlaySongActivity.getVideoFile("sad_song_10.mp4").toPath(), new byte[] {1});
        player.downloadButton.performClick();
        assertEquals("Video already downloaded in /Video/Video Status", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsAppShareDownloadsFirstThenSendsTheFile() throws Exception {
        grantStorage();
        PlaySongActivity player = playFirstVideo();
        player.whatsappButton.performClick();
        // With WhatsApp missing the tap only shows a toast and starts nothing.
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).peekNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(player.getPackageManager()).installPackage(whatsApp);
        player.whatsappButton.performClick(); // this device's DownloadManager refuses the folder
        assertEquals("Try again later.", ShadowToast.getTextOfLatestToast());
        // A refused download never leaves the progress dialog up.
        assertFalse(player.progressDialog.isShowing());
        onEarlierDevice(player.whatsappButton::performClick);
        // The download is running, so the progress dialog shows and nothing has been sent yet.
        assertTrue(player.progressDialog.isShowing());
        assertNull(shadowOf(player).peekNextStartedActivity());
        idleUntil(() -> server.requests.contains("POST /8videostatusupdate.php statusid=210"));

        // the host finishes the download: the file is there and the broadcast comes
        File video = PlaySongActivity.getVideoFile("sad_song_10.mp4");
        Files.write(video.toPath(), new byte[] {1});
        completeDownload(player);
        // On completion the dialog closes and the file goes to WhatsApp as a FileProvider stream.
        // The read grant lets the other app open it.
        assertFalse(player.progressDialog.isShowing());
        Intent sent = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(FileProvider.getUriForFile(player, "galaxy.studio.dpandstatus.provider", video), stream);
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // already on disk: shared at once, with no new download
        player.whatsappButton.performClick();
        assertEquals("com.whatsapp", shadowOf(player).getNextStartedActivity().getPackage());
        // An existing file is shared without the dialog, since no download is needed.
        assertFalse(player.progressDialog.isShowing());
    }
}
