/*
 * Base class for the app's Robolectric tests. Before each test it starts a fresh ApiServer on the
 * stub data and Base64-encodes that server's addresses into AppController's encoded values. It
 * also resets the static ad counter and clears FileProvider's cached roots. Static helpers let
 * subclasses fake an older SDK, switch the network on and off, grant storage permission, and idle
 * the main looper until a condition holds. count() reads a status value back through the server's
 * own list endpoint, and stopServer closes the server after each test.
 */
package galaxy.studio.dpandstatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import galaxy.studio.dpandstatus.server.ApiServer;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the API server replacement and, behind the package check, puts the Base64 of its
 * addresses into the application's encoded values, as JOBS.md says.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Each test reads the stub file anew, so counts changed by one test do not carry into the
        // next: both 41 and 44 in ImageDetailsTest start from 40.
        server = new ApiServer(Paths.get("stubs/server/api-data.tsv"), 0);
        pointAt(server.base());
        // The counter is static and outlives a test, so it is set back to 1; one tap then makes it
        // 2, as ImageDetailsTest expects.
        AppController.adShowCounter = 1;
        // FileProvider keeps its roots across applications: each test has its own external storage
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * The DownloadManager of Android 10 and later takes only its standard folders ("Pictures"...)
     * as public destinations: the host here plays an earlier device, which takes the app's own.
     */
    static void onEarlierDevice(Runnable action) {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            action.run();
        } finally {
            // Restored in finally so a failing action does not leave later tests running as SDK
            // 28.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @After
    public void stopServer() {
        server.close();
    }

    static void pointAt(String base) {
        List<String> values = AppController.getInstance().encodedValues;
        values.clear();
        // The order is fixed: base first, then its images/ and videos/ folders; NO_WRAP keeps each
        // encoded value free of line breaks.
        for (String address : new String[] {base, base + "images/", base + "videos/"}) {
            values.add(Base64.encodeToString(address.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
    }

    static void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkUtils.isNetworkAvailable return false; otherwise a
        // connected Wi-Fi network is reported.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the paused main looper, advancing its clock, until the condition holds (10 s at most). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            // The wall-clock deadline bounds real waiting on the server thread, while idleFor
            // moves the looper clock 10 ms per pass so delayed main-thread work runs too.
            assertTrue("timed out", System.nanoTime() < deadline);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A count that the server's list at the path now shows for the status, read through its own endpoint. */
    int count(String path, String statusId, String key) throws Exception {
        // The count is read over real HTTP rather than through the app, so it reflects the server
        // state after the app's POSTs have landed.
        try (InputStream in = new URL(server.base() + path).openStream()) {
            JSONArray list = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("statusid").equals(statusId)) {
                    return list.getJSONObject(i).getInt(key);
                }
            }
        }
        // Reached only when no entry has that statusid, so a missing status fails the test instead
        // of yielding a default.
        throw new AssertionError("no status " + statusId);
    }
}
