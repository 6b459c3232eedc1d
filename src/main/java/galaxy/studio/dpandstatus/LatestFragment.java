/*
 * Shows the popular-category status list as a three-column grid with pull-to-refresh. onCreateView
 * builds the views and posts LatestRefreshRunnable, which calls loadStatuses. That starts a
 * LatestLoadTask, whose result comes back either to parseStatuses or to showError when there is no
 * network, no data or bad JSON. The static statusList is shared with the adapter and read by the
 * task. The snackbar's RETRY button and a pull on the list both run loadStatuses again.
 */
package galaxy.studio.dpandstatus;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Static, so all instances share one list. onCreateView swaps in a fresh list, parseStatuses
     * refills it in place, and LatestLoadTask reads its size to detect an empty result.
     */
    public static ArrayList<String> statusList = new ArrayList<>();
    RecyclerView recyclerView;
    StatusAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    FloatingActionButton fab;
    TextView loadingText;
    private GridLayoutManager layoutManager;
    Snackbar snackbar;
    /**
     * Holds the list indexes of the "]]]" separator rows in sorted order and is handed to
     * StatusAdapter together with the list.
     */
    private TreeSet separatorPositions;

    public LatestFragment()
    {
        separatorPositions = new TreeSet();
    }

    final void loadStatuses()
    {
        // The spinner turns on before the network check, so the offline branch has to turn it off
        // again.
        swipeRefresh.setRefreshing(true);

        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            // catid=101 is the only thing that sets this request apart from PopularFragment's,
            // which sends 102 to the same endpoint.
            String urlString = NetworkUtils.getApiUrl("8getalldp_list.php?catid=101");
            // The fetch runs off the UI thread; when it finishes, the task calls parseStatuses or
            // showError.
            new LatestLoadTask(this, urlString).execute(new Void[0]);
        }
        else
        {
            swipeRefresh.setRefreshing(false);
            loadingText.setVisibility(View.GONE);
            showError(getString(R.string.no_connection));
        }
    }

    /**
     * Each JSON object becomes one string: statusid, "]", the value of getDecodedSecond(),
     * statusname, "]", totaldw_galaxy. For statusid "7", statusname "a.mp4" and totaldw_galaxy
     * "12", the result is "7]" + that value + "a.mp4]12". A body that is not a JSON array throws
     * before the list is cleared. A missing key throws from getString partway through the loop,
     * and the adapter is then not replaced.
     */
    void parseStatuses(String result)
            throws JSONException
    {
        JSONArray array = new JSONArray(result);
        statusList.clear();

        for(int i = 0; i < array.length(); ++i)
        {
            JSONObject obj = array.getJSONObject(i);
            statusList.add(obj.getString("statusid") + "]" + AppController.getInstance().getDecodedSecond() + obj.getString("statusname").toString() + "]" + obj.getString("totaldw_galaxy"));
            // a separator row after every 15 items, except after the last one
            if ((i + 1) % 15 == 0 && i < array.length() - 1) {
                // With 31 items, the first separator lands at index 15 and the second at index 31,
                // because the list already holds 30 items and one separator by then. A 30-item
                // array gets only the first separator, since i = 29 is its last index.
                statusList.add("]]]");
                separatorPositions.add(statusList.size() - 1);
            }
        }

        // A new adapter is built on every load so the grid shows the list just parsed; "LATEST" is
        // passed to StatusAdapter as its tag.
        adapter = new StatusAdapter(getActivity(), statusList, separatorPositions, "LATEST");
        recyclerView.setAdapter(adapter);
    }

    void showError(String str)
    {
        swipeRefresh.setRefreshing(false);
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or RETRY is pressed; RETRY
        // calls loadStatuses.
        snackbar = Snackbar.make(getView(), str, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new LatestRetryListener(this));
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        NetworkUtils.setMargins(snackbar.getView(), 20, 0, 20, 20);
        snackbar.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ((AdView)view.findViewById(R.id.adBanner)).loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.TestDevice)).build());

        fab = (FloatingActionButton)view.findViewById(R.id.fab);
        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Three columns; LatestSpanSizeLookup decides how many each item spans.
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new LatestSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        loadingText = (TextView)view.findViewById(R.id.txtloadingmsg);
        swipeRefresh.setOnRefreshListener(this);
        // The post runs after this method returns, so the first load fills the fresh statusList
        // assigned just below.
        swipeRefresh.post(new LatestRefreshRunnable(this));
        statusList = new ArrayList<>();
        fab.setOnClickListener(new LatestScrollTopListener(this));

        return view;
    }

    @Override
    public void onRefresh()
    {
        loadStatuses();
    }
}
