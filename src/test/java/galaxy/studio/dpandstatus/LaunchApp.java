/*
 * Starts the app from its launcher intent under Robolectric and prints what each step shows. It
 * opens the splash activity and advances the main looper past its delay. It then opens the
 * activity the splash started and prints the home screen's tab titles and which tab is selected.
 * show() builds any activity named by an intent and reports, instead of throwing, a failure during
 * its setup.
 */
package galaxy.studio.dpandstatus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app from its launcher under Robolectric, as a device would, and prints what shows.
 * Not a test: run it with the README's start command. No addresses are put behind the package
 * check, so the first list load ends as the check leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(launch);
        // Three seconds of looper time cover the splash screen's 2000 ms delay, after which the
        // next activity has been started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity home = show(shadowOf(splash).getNextStartedActivity());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The titles are joined with commas so they print on one line.
            titles.append(i > 0 ? ", " : "").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles + " (selected: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText() + ")");
    }

    private static Activity show(Intent intent) throws Exception {
        // The class comes from the intent's component, so show() opens whatever activity the
        // intent names.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // A RuntimeException during setup is printed instead of failing the run, and the
            // partly set-up activity is still returned.
            System.out.println("First list load ended in " + e + " (the package check is in force)");
        }
        System.out.println("Showing: " + controller.get().getClass().getSimpleName());
        return controller.get();
    }
}
