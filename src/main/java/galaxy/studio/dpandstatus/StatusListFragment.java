/*
 * Shows a two-column grid of video statuses fetched from the server, with full-width ad rows mixed
 * in. onCreateView sets up the banner, the grid with StatusSpanSizeLookup and the scroll-to-top
 * button, then posts a StatusRefreshRunnable. That runnable and pull-to-refresh call loadStatuses,
 * which starts a StatusListTask or shows an offline Snackbar. The task passes the body back
 * through parseResponse. parseResponse fills the static statuses list and the adPositions set,
 * then installs a new VideoAdapter that reads both.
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

public class StatusListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
   /**
    * It is static, so every instance and task sees the same list. onCreateView replaces it with an
    * empty list, and each parse clears it before refilling.
    */
   public static ArrayList<String> statuses = new ArrayList<String>();
   FloatingActionButton fab;
   VideoAdapter adapter;
   Snackbar snackbar;
   SwipeRefreshLayout refreshLayout;
   RecyclerView recyclerView;
   private GridLayoutManager layoutManager;
   TextView loadingText;
   /**
    * Positions of the ad placeholder rows in statuses. They are handed to VideoAdapter, and
    * through it to the span lookup.
    */
   private TreeSet adPositions = new TreeSet();

   // Lets StatusListTask reach the private parser.
   static void parseResponse(StatusListFragment fragment, String response) throws JSONException {
      fragment.parseStatuses(response);
   }

   final void loadStatuses() {
      this.refreshLayout.setRefreshing(true);
      if(NetworkUtils.isNetworkAvailable(this.getActivity())) {
         // Asks the listing script for category 101, on the host that NetworkUtils.getApiUrl
         // supplies.
         String url = NetworkUtils.getApiUrl("8videostatuslist.php?catid=101");
         (new StatusListTask(this, url)).execute(new Void[0]);
      } else {
         this.refreshLayout.setRefreshing(false);
         this.loadingText.setVisibility(View.GONE);
         this.showError(this.getString(R.string.no_connection));
      }

   }

   // Lets StatusListTask reach the private error display.
   static void showMessage(StatusListFragment fragment, String message) {
      fragment.showError(message);
   }

   /**
    * Each status becomes id]name]videoUrl]dw]mdate]views]catname, seven fields that VideoAdapter
    * and its click listeners index by number. videoUrl is the AppController base value followed by
    * statusurl.
    */
   private void parseStatuses(String response) throws JSONException {
      JSONArray jarray = new JSONArray(response);
      statuses.clear();
      int i = 0;

      while(i < jarray.length()) {
         JSONObject jObject = jarray.getJSONObject(i);
         ArrayList<String> list = statuses;
         StringBuilder builder = new StringBuilder();
         String statusId = jObject.getString("statusid").toString();
         StringBuilder head = builder.append(statusId).append("]").append(jObject.getString("statusname").toString()).append("]");
         AppController controller = AppController.getInstance();
         StringBuilder line = head.append(controller.getDecodedThird()).append(jObject.getString("statusurl").toString()).append("]").append(jObject.getString("dw_palltypedp").toString()).append("]").append(jObject.getString("mdate").toString()).append("]").append(jObject.getString("views_palltypedp").toString()).append("]").append(jObject.getString("catname").toString());
         list.add(line.toString());
         // An ad row follows every eighth status, but never the last one.
         if((i + 1) % 8 == 0 && i < jarray.length() - 1) {
            // The ']]]' placeholder carries no data. It only fills the slot that is drawn as an
            // ad.
            this.statuses.add("]]]");
            // With 17 statuses, ads land at list positions 8 and 17, giving 19 rows. With 16
            // statuses there is only the ad at 8.
            this.adPositions.add(this.statuses.size() - 1);
         }

         ++i;
      }

      // The adapter gets the statuses list and adPositions set themselves, not copies.
      this.adapter = new VideoAdapter(this.getActivity(), this.statuses, this.adPositions);
      this.recyclerView.setAdapter(this.adapter);
   }

   private void showError(String message) {
      // The spinner is stopped first, so every error shown through here also ends the refresh.
      this.refreshLayout.setRefreshing(false);
      // The Snackbar stays until it is replaced or RETRY is tapped, which reloads.
      Snackbar bar = Snackbar.make(this.getView(), message, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new RetryClickListener(this));
      this.snackbar = bar;
      this.snackbar.setActionTextColor(this.getResources().getColor(R.color.white));
      View snackbarView = this.snackbar.getView();
      NetworkUtils.setMargins(snackbarView, 20, 0, 20, 20);
      this.snackbar.show();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_list, container, false);
      AdView adBanner = (AdView)view.findViewById(R.id.adBanner);
      String testDevice = this.getString(R.string.TestDevice);
      AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDevice).build();
      adBanner.loadAd(adRequest);
      this.fab = (FloatingActionButton)view.findViewById(R.id.fab);
      this.refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
      this.recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
      this.recyclerView.setHasFixedSize(true);
      // Two spans per row; StatusSpanSizeLookup gives ad rows both of them.
      this.layoutManager = new GridLayoutManager(this.getContext(), 2);
      GridLayoutManager.SpanSizeLookup spanSizeLookup = new StatusSpanSizeLookup(this);
      this.layoutManager.setSpanSizeLookup(spanSizeLookup);
      this.recyclerView.setLayoutManager(this.layoutManager);
      this.loadingText = (TextView)view.findViewById(R.id.txtloadingmsg);
      this.refreshLayout.setOnRefreshListener(this);
      // Posting runs the first load on the UI thread once this view is attached.
      this.refreshLayout.post(new StatusRefreshRunnable(this));
      // This empties data left by an earlier instance before the posted load runs.
      statuses = new ArrayList<String>();
      this.fab.setOnClickListener(new ScrollToTopClickListener(this));
      return view;
   }

   @Override
   public void onRefresh() {
      this.loadStatuses();
   }
}
