/*
 * Robolectric tests of the app's list screens (the Latest, Popular, Video and Category pages of
 * HomeActivity, and the per-category ListActivity), loading from the HTTP server the base class
 * provides. Each test builds an activity and waits with idleUntil until a load has set the
 * screen's adapter. It then checks counts, entry order, the ad row and the image requests logged
 * in server.requests. showsErrors takes any screen that is a SwipeRefreshLayout.OnRefreshListener
 * through three failures: no network, a failed fetch and a non-JSON answer. Each failure is
 * checked through a newly shown Snackbar. The loaded entries are read straight from static lists
 * on the screen classes.
 */
package galaxy.studio.dpandstatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import galaxy.studio.dpandstatus.server.ApiServer;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ListScreensTest extends AppTestBase {

    /**
     * setup() drives the activity through create, start and resume, which is where its fragments
     * begin loading, so callers still wait for an adapter before reading anything.
     */
    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Selects the Popular page, which makes its fragment. */
    private static PopularFragment popular(HomeActivity home) {
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.container)).setCurrentItem(3);
        // Runs the main-looper work queued by the page change, so the Popular fragment has been
        // made and assigned before it is returned.
        shadowOf(getMainLooper()).idle();
        return home.popularFragment;
    }

    /**
     * Snackbar offers no getter for its message, so the text is read from the TextView inside its
     * layout, found by the support library's id.
     */
    private static String snackbarText(Snackbar snackbar) {
        return ((TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    private static void clickRetry(Snackbar snackbar) {
        // The action button is where the screens put RETRY; clicking it runs that screen's reload.
        snackbar.getView().findViewById(android.support.design.R.id.snackbar_action).performClick();
    }

    /**
     * No network: the no-connection snackbar, whose RETRY loads again; that load's fetch fails
     * (nothing listens at the address): the no-data snackbar; so does a page that isn't JSON.
     */
    private void showsErrors(SwipeRefreshLayout.OnRefreshListener screen, Supplier<Snackbar> snackbar, String noData) throws Exception {
        // With the network off, onRefresh must stop at the connectivity check and never reach the
        // server.
        setNetwork(false);
        screen.onRefresh();
        assertEquals("No internet connection", snackbarText(snackbar.get()));
        setNetwork(true);
        // The doc comment says nothing listens at this address, so the RETRY load's fetch fails
        // and the screen must show its no-data text.
        pointAt("http://127.0.0.1:9/");
        retryShows(snackbar, noData);
        pointAt(server.base() + "error.png?"); // any address answers with the server's PNG
        retryShows(snackbar, noData);
    }

    /** Clicks RETRY on the snackbar shown and waits for the next one, which must say the text. */
    private static void retryShows(Supplier<Snackbar> snackbar, String text) throws Exception {
        // The snackbar on screen now is captured so the wait below ends only once a different
        // Snackbar object has been shown; a RETRY that shows nothing new keeps it waiting.
        Snackbar shown = snackbar.get();
        clickRetry(shown);
        idleUntil(() -> snackbar.get() != shown);
        assertEquals(text, snackbarText(snackbar.get()));
    }

    private static String id(String item) {
        return item.split("]")[0];
    }

    /** Scrolls the list away from the top, then the floating button brings it back. */
    private static void scrollsToTop(RecyclerView recycler, View fab) throws Exception {
        // The last adapter position is scrolled into view, and the assertion below proves the list
        // really left the top before the button is tried.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
        GridLayoutManager grid = (GridLayoutManager) recycler.getLayoutManager();
        assertTrue(grid.findFirstVisibleItemPosition() > 0);
        fab.performClick();
        // The test waits instead of asserting at once, so a scroll back that takes several frames
        // still passes.
        idleUntil(() -> grid.findFirstCompletelyVisibleItemPosition() == 0);
    }

    private void awaitRequest(String request) throws Exception {
        // Images are fetched after their cells bind, so the server seeing this exact method and
        // path proves the thumbnail address was requested.
        idleUntil(() -> server.requests.contains(request));
    }

    @Test
    public void latestShowsNewestImagesWithAnAdRowAfterTheFifteenth() throws Exception {
        HomeActivity home = home();
        LatestFragment latest = home.latestFragment;
        // The first load runs in the background, and the adapter appears only once its answer has
        // been parsed.
        idleUntil(() -> latest.adapter != null);
        // 20 images, newest first, and one full-width ad row after the 15th (none after the last)
        assertEquals(21, latest.adapter.getItemCount());
        // The newest image, id 20, comes first, with its address built on the server's base.
        assertEquals("20]" + server.base() + "images/attitude_20.png]40", LatestFragment.statusList.get(0));
        // The ad row is stored as an entry of three empty fields. Index 15 comes right after the
        // 15th image (indices 0 to 14).
        assertEquals("]]]", LatestFragment.statusList.get(15));
        // Twenty images plus one ad row make 21 entries, so index 20 holds id 1, the oldest.
        assertEquals("1", id(LatestFragment.statusList.get(20)));
        GridLayoutManager grid = (GridLayoutManager) latest.recyclerView.getLayoutManager();
        // The ad row spans 3 columns and an image spans 1, so the latest grid is three columns
        // wide.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(15));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(14));
        awaitRequest("GET /images/attitude_20.png");
        scrollsToTop(latest.recyclerView, latest.fab);

        // A refresh builds a new adapter rather than updating this one, so the identity check
        // below detects that the reload finished.
        StatusAdapter first = latest.adapter;
        latest.onRefresh(); // pull to refresh
        idleUntil(() -> latest.adapter != first);
        assertEquals(21, latest.adapter.getItemCount());
        // Still 21 entries with the ad at 15: the refresh replaced the list instead of appending
        // to it, which would have given 42.
        assertEquals("]]]", LatestFragment.statusList.get(15));
    }

    @Test
    public void latestAndPopularErrorsShowTheirSnackbars() throws Exception {
        HomeActivity home = home();
        // The Latest page's first load must end before the error path starts, or its result could
        // replace the snackbar being checked.
        idleUntil(() -> home.latestFragment.adapter != null);
        showsErrors(home.latestFragment, () -> home.latestFragment.snackbar, "No images found");

        PopularFragment popular = popular(home);
        // The address still points at the PNG from the step before, so Popular's first load fails
        // and shows a snackbar.
        idleUntil(() -> popular.snackbar != null); // its first load fails too
        showsErrors(popular, () -> popular.snackbar, "No images found");

        // An empty data file gives a server with no rows, whose list answers are "[]". Port 0 lets
        // it take any free port.
        Path empty = Files.createTempFile("empty", ".tsv");
        try (ApiServer emptyServer = new ApiServer(empty, 0)) {
            pointAt(emptyServer.base());
            Snackbar failed = popular.snackbar;
            popular.onRefresh();
            idleUntil(() -> popular.snackbar != failed);
            assertEquals("No images found", snackbarText(popular.snackbar));
            // An empty answer still sets an adapter, with zero items, alongside the no-data
            // snackbar.
            assertEquals(0, popular.adapter.getItemCount());
        }
    }

    @Test
    public void loadsThatEndAfterHomeIsLeftAreDropped() throws Exception {
        try (ServerSocket stalled = new ServerSocket(0)) { // takes connections, never answers
            pointAt("http://127.0.0.1:" + stalled.getLocalPort() + "/");
            // The Latest and Popular loads of this activity start here and hang on the silent
            // socket.
            ActivityController<HomeActivity> leaving = Robolectric.buildActivity(HomeActivity.class).setup();
            // The pending Popular load keeps the pull-to-refresh spinner on.
            assertTrue(popular(leaving.get()).swipeRefresh.isRefreshing());
            // The activity is destroyed while its loads are still waiting, so their failures
            // arrive after it is gone.
            leaving.pause().stop().destroy();
        } // closing it fails each waiting fetch
        pointAt(server.base());
        HomeActivity home = home(); // its loads run after the four earlier ones
        // The new activity's first page still gets its adapter, so the late failures neither
        // crashed nor blocked the later loads.
        idleUntil(() -> home.latestFragment.adapter != null);
    }

    @Test
    public void popularShowsMostDownloadedImagesFirst() throws Exception {
        HomeActivity home = home();
        PopularFragment popular = popular(home);
        idleUntil(() -> popular.adapter != null);
        assertEquals(21, popular.adapter.getItemCount());
        // These ids are expected to lead because the Popular list (catid 102 on the server) is
        // sorted by download count, highest first.
        String[] ids = {"4", "8", "12", "16", "20"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], id(PopularFragment.statusList.get(i)));
        }
        // View type 1 marks the ad row, which again sits at index 15.
        assertEquals(1, popular.adapter.getItemViewType(15));
        awaitRequest("GET /images/attitude_04.png");
        scrollsToTop(popular.recyclerView, popular.fab);
    }

    @Test
    public void videoTabListsNamesCategoriesAndThumbnailsWithAnAdRowAfterTheEighth() throws Exception {
        HomeActivity home = home();
        StatusListFragment videos = home.statusListFragment;
        idleUntil(() -> videos.adapter != null);
        // Ten videos plus the ad row after the eighth make 11 items. The ad spans 2 columns, so
        // this grid is two wide.
        assertEquals(11, videos.adapter.getItemCount());
        assertEquals(1, videos.adapter.getItemViewType(8));
        assertEquals(2, ((GridLayoutManager) videos.recyclerView.getLayoutManager()).getSpanSizeLookup().getSpanSize(8));
        View first = videos.recyclerView.getLayoutManager().findViewByPosition(0);
        // The first cell is the newest video by date, showing its name and category.
        assertEquals("Sad song 10", ((TextView) first.findViewById(R.id.txtname)).getText().toString());
        assertEquals("Sad", ((TextView) first.findViewById(R.id.txtcatname)).getText().toString());
        // The third ']'-separated field of a video entry is its .mp4 address.
        assertEquals(server.base() + "videos/sad_song_10.mp4", StatusListFragment.statuses.get(0).split("]")[2]);
        awaitRequest("GET /videos/sad_song_10.png");
        scrollsToTop(videos.recyclerView, videos.fab);

        showsErrors(videos, () -> videos.snackbar, "No images found");
    }

    @Test
    public void categoryGridShowsEachCategoryAndOpensItsList() throws Exception {
        HomeActivity home = home();
        CategoryFragment categories = home.categoryFragment;
        idleUntil(() -> categories.adapter != null);
        GridView grid = categories.gridView;
        // Eight cells, one for each category in the server data.
        assertEquals(8, categories.adapter.getCount());
        int[] lines = {R.drawable.cat_line1, R.drawable.cat_line7, R.drawable.cat_line1};
        // Positions 0 and 7 share cat_line1 while 6 has cat_line7, so the line images repeat every
        // seven cells.
        int[] positions = {0, 6, 7};
        for (int i = 0; i < positions.length; i++) {
            // A null convertView makes the adapter inflate a fresh cell for each position checked.
            View cell = categories.adapter.getView(positions[i], null, grid);
            ImageView line = (ImageView) cell.findViewById(R.id.grid_line_image);
            assertEquals(lines[i], shadowOf(line.getDrawable()).getCreatedFromResId());
        }
        View love = categories.adapter.getView(0, null, grid);
        assertEquals("Love", ((TextView) love.findViewById(R.id.grid_text)).getText().toString());
        // The app asks for this image with a doubled leading slash, which the server folds to one
        // before logging.
        awaitRequest("GET /categorie_images/love.png");

        // Tapping a category cell opens ListActivity with that category's id and name as extras.
        categories.onItemClick(grid, love, 0, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("catid"));
        assertEquals("Love", open.getStringExtra("catname"));

        // The category grid has its own no-data message.
        showsErrors(categories, () -> categories.snackbar, "No categories found");
    }

    @Test
    public void categoryListIsTitledAndHoldsThatCategorysImages() throws Exception {
        // ListActivity takes its category id and title from these two extras.
        Intent intent = new Intent().putExtra("catid", "1").putExtra("catname", "Love");
        ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        assertEquals("Love", list.getSupportActionBar().getTitle());
        idleUntil(() -> list.adapter != null);
        // Category 1 holds three images; the first has id 1 and the last has id 17.
        assertEquals(3, list.adapter.getItemCount());
        assertEquals("1", id(ListActivity.statuses.get(0)));
        assertEquals("17", id(ListActivity.statuses.get(2)));
        awaitRequest("GET /images/love_17.png");
        list.fab.performClick(); // scroll to top: already there, stays there

        // No image belongs to category 99, so the server answers "[]" and the screen shows its
        // no-data snackbar on the first load.
        Intent none = new Intent().putExtra("catid", "99").putExtra("catname", "None");
        ListActivity emptyList = Robolectric.buildActivity(ListActivity.class, none).setup().get();
        idleUntil(() -> emptyList.snackbar != null);
        assertEquals("No images found", snackbarText(emptyList.snackbar));
        // A screen whose first load found nothing must still pass the whole error path.
        showsErrors(emptyList, () -> emptyList.snackbar, "No images found");
    }
}
