/*
 * Tests of application start-up, the splash handoff to HomeActivity and the home screen's four-tab
 * pager. The first test checks AppController's state before and after onCreate and shows an ad
 * through it. The splash test moves the looper clock forward to reach the delayed start. The
 * second test moves between pages both from the tabs and from the pager, checking that each side
 * follows the other, then checks the settings menu item.
 */
package galaxy.studio.dpandstatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StartAndHomeTest extends AppTestBase {

    @Test
    public void applicationStartsBehindItsPackageCheckAndSplashOpensHome() {
        AppController app = AppController.getInstance();
        // The package check is in force: it drops the addresses the test put behind it.
        assertEquals(3, app.encodedValues.size());
        // After onCreate the three entries are gone.
        app.onCreate();
        assertTrue(app.encodedValues.isEmpty());
        // With the list empty, reading its first decoded value indexes past the end.
        assertThrows(IndexOutOfBoundsException.class, app::getDecodedFirst);
        // The interstitial was created and requested, so it can show.
        app.showAd();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash starts nothing at once; HomeActivity starts only after three seconds of
        // looper time, and the splash finishes.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeHasFourTabsOverThePagerOpeningOnLatest() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) home.findViewById(R.id.container);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Video", "Latest", "Category", "Popular"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // The pager opens on page 1, Latest, and the tab strip shows the same selection.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertNotNull(home.latestFragment.getView());

        // Selecting a tab moves the pager, and below, moving the pager selects the tab, so the two
        // stay linked in both directions.
        tabs.getTabAt(3).select();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertNotNull(home.popularFragment.getView());

        pager.setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertNotNull(home.statusListFragment.getView());

        Menu menu = ((Toolbar) home.findViewById(R.id.action_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_settings));
        // The settings item is handled, so onOptionsItemSelected returns true.
        assertTrue(home.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
