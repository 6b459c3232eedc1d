/*
 * Shows the statuses of one category, given by the "catid" and "catname" extras, in a three-column
 * grid with pull-to-refresh. loadStatuses fetches the list from the server through
 * ImageListLoadTask when the network is up, and otherwise shows an error bar with a retry action.
 * parseStatuses turns the JSON reply into strings kept in the static statuses list.
 * ImageDetailsActivity reads that list when it is opened with "CATLISTACTIVITY".
 */
package galaxy.studio.dpandstatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = AppController.class.getSimpleName();
    StatusAdapter adapter;
    String categoryId;
    String categoryName;
    private GridLayoutManager layoutManager;
    private TreeSet headerPositions = new TreeSet<>();
    public static ArrayList<String> statuses = new ArrayList<>();
    RecyclerView recyclerView;
    FloatingActionButton fab;
    android.support.design.widget.Snackbar snackbar;
    SwipeRefreshLayout swipeRefresh;
    TextView loadingMessage;
    /**
     * Each entry has the form id + "]" + the second decoded AppController value + name + "]" +
     * download count. After every 15th status, unless it is the last one, a "]]]" separator is
     * added and its index stored in headerPositions. With 31 statuses the separators land at
     * indices 15 and 31 and the list holds 33 entries. Throws JSONException on malformed JSON or a
     * missing key.
     */
    void parseStatuses(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        // Cleared in place, so any other holder of this same list object sees the new contents.
        statuses.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject statusObject = array.getJSONObject(i);
            String status = statusObject.getString("statusid") + "]" + AppController.getInstance().getDecodedSecond() + statusObject.getString("statusname").toString() + "]" + statusObject.getString("totaldw_galaxy");
            statuses.add(status);

            if (((i + 1) % 15 == 0) && (i < array.length() - 1)) {
                statuses.add("]]]");
                headerPositions.add(statuses.size() - 1);
            }
        }
        adapter = new StatusAdapter(ListActivity.this, statuses, headerPositions, "CATLISTACTIVITY");
        recyclerView.setAdapter(adapter);

    }
    void showError(String msg) {
        swipeRefresh.setRefreshing(false);
        // The bar stays until it is dismissed or RETRY is pressed, which ListRetryListener
        // handles.
        snackbar = android.support.design.widget.Snackbar
                .make(getWindow().getDecorView().getRootView(), msg, android.support.design.widget.Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new ListRetryListener(ListActivity.this));
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        View sbView = snackbar.getView();
        NetworkUtils.setMargins(sbView,20,0,20,20);
        snackbar.show();
    }
    
    final void loadStatuses() {
        // The spinner is switched on before the network check and switched off again on the
        // offline path.
        swipeRefresh.setRefreshing(true);
        if (NetworkUtils.isNetworkAvailable(ListActivity.this)) {
            String listUrl = NetworkUtils.getApiUrl("8getalldp_list.php?catid=" + categoryId);
            new ImageListLoadTask(ListActivity.this, listUrl).execute();
        } else {
            swipeRefresh.setRefreshing(false);
            loadingMessage.setVisibility(View.GONE);
            showError(getString(R.string.no_connection));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        AdView mAdView = (AdView) findViewById(R.id.adBanner);
        mAdView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.TestDevice)).build());
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("catid");
        categoryName=intent.getStringExtra("catname");
        getSupportActionBar().setTitle(categoryName);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Three columns; GridSpanSizeLookup decides how many of them each item spans.
        layoutManager = new GridLayoutManager(ListActivity.this, 3);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(ListActivity.this));
        recyclerView.setLayoutManager(layoutManager);
        loadingMessage = (TextView) findViewById(R.id.txtloadingmsg);
        swipeRefresh.setOnRefreshListener(this);
        // Runs later on the UI thread, after onCreate returns, so the fresh statuses list set
        // below is already in place when RefreshRunnable runs.
        swipeRefresh.post(new RefreshRunnable(ListActivity.this));
        statuses = new ArrayList<>();
        fab.setOnClickListener(new ScrollToTopListener(this));

    }

    @Override
    public void onRefresh() {
        loadStatuses();
    }
}
