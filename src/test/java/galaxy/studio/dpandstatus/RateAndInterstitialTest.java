/*
 * Tests of HomeActivity's back-press rating dialog and of the interstitial ad that AppController
 * shows when its static adShowCounter reaches a threshold. backShowsRateDialog presses back and
 * checks the dialog's message and buttons; the tests then click one button and check the stored
 * "israte" flag, the started activity and whether home finishes. Interstitial shows are counted as
 * log entries tagged "Ads", so the counter test reads adsShown before and after each tap or count.
 */
package galaxy.studio.dpandstatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import java.security.Permission;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class RateAndInterstitialTest extends AppTestBase {

    private static AlertDialog backShowsRateDialog(HomeActivity home) {
        // While the app is not marked rated, back shows the rating dialog instead of finishing.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("If you enjoy using DP And Status, please take a moment to rate it. Thanks for your support!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Rate It", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Remind Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return dialog;
    }

    private static int adsShown() {
        // Each interstitial show writes one log entry under the "Ads" tag, so the number of
        // entries counts the shows.
        return ShadowLog.getLogsForTag("Ads").size();
    }

    @Test
    public void backAsksForARatingUntilRatedThenFinishes() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        backShowsRateDialog(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is run so the button's handler finishes before the stored flag and the
        // started activity are read.
        shadowOf(getMainLooper()).idle();
        // Rating stores israte=true in the "apprater" preferences and opens the store page through
        // the application context.
        assertTrue(home.getSharedPreferences("apprater", 0).getBoolean("israte", false));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=galaxy.studio.dpandstatus", store.getDataString());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Once rated, back finishes at once with no dialog.
        assertTrue(home.isFinishing());
    }

    @Test
    public void remindLaterFinishesAndExits() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        backShowsRateDialog(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SecurityManager previous = System.getSecurityManager();
        // Remind Later ends with System.exit(0) posted on the main looper. This manager allows
        // every other check but throws on exit, turning the exit into an exception so the test JVM
        // keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Running the looper reaches the exit call, and the thrown exception must carry status
            // 0.
            Exception exit = assertThrows(Exception.class, () -> shadowOf(getMainLooper()).idle());
            assertTrue(String.valueOf(exit), String.valueOf(exit).contains("exit 0"));
        } finally {
            // The earlier manager is restored in finally, so a failed assertion still leaves later
            // tests able to exit normally.
            System.setSecurityManager(previous);
        }
        assertTrue(home.isFinishing());
        // Remind Later does not mark the app as rated.
        assertFalse(home.getSharedPreferences("apprater", 0).getBoolean("israte", false));
    }

    @Test
    public void interstitialShowsAtEachCounterThresholdAndIsRequestedAgain() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> home.latestFragment.adapter != null && home.statusListFragment.adapter != null);
        // The extra idle lays out both grids, so findViewByPosition below returns cells instead of
        // null.
        shadowOf(getMainLooper()).idle();
        View image = home.latestFragment.recyclerView.getLayoutManager().findViewByPosition(0);
        View video = home.statusListFragment.recyclerView.getLayoutManager().findViewByPosition(0);
        // grid and video taps add one: from 1, the ninth tap reaches 10, shows and resets to 1
        for (View cell : new View[] {image, video}) {
            int before = adsShown();
            for (int tap = 1; tap <= 9; tap++) {
                cell.performClick();
                assertEquals(tap == 9 ? before + 1 : before, adsShown());
            }
            // After the ninth tap the counter is back at 1, so the video loop starts from the same
            // value as the image loop.
            assertEquals(1, AppController.adShowCounter);
        }
        // a recorded view and a download count add three: the third one shows
        PlaySongActivity player = new PlaySongActivity();
        ImageDetailsActivity details = new ImageDetailsActivity();
        for (Runnable count : new Runnable[] {() -> player.recordView("0", "8videoviewsupdate.php"),
                () -> details.updateDownloadCount("0")}) {
            int before = adsShown();
            count.run();
            count.run();
            // Starting from 1, two counts of three give 7; the third reaches 10, shows the ad and
            // resets to 1.
            assertEquals(7, AppController.adShowCounter);
            assertEquals(before, adsShown());
            count.run();
            assertEquals(before + 1, adsShown());
            assertEquals(1, AppController.adShowCounter);
        }
    }
}
