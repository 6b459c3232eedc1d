/*
 * Shows a grid of categories loaded from the server and opens a per-category list when one is
 * tapped. onCreateView wires the views and posts a CategoryRefreshRunnable, which calls
 * loadCategories, as a swipe-to-refresh also does. loadCategories either starts a background
 * CategoryLoadTask or shows an offline Snackbar. The task passes the JSON body back through the
 * static parseResponse and showMessage bridges. parseCategories turns the body into ']'-separated
 * strings held in the static categories list, then builds a new grid adapter over them.
 */
package galaxy.studio.dpandstatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
   /**
    * Each successful parse replaces this with a new list. It is static, so the last loaded list
    * outlives this fragment instance.
    */
   public static List<String> categories;
   CategoryGridAdapter adapter;
   GridView gridView;
   Snackbar snackbar;
   SwipeRefreshLayout refreshLayout;
   TextView loadingText;

   // Lets CategoryLoadTask reach the private parser.
   static void parseResponse(CategoryFragment fragment, String response) throws JSONException {
      fragment.parseCategories(response);
   }

   final void loadCategories() {
      this.refreshLayout.setRefreshing(true);
      if(NetworkUtils.isNetworkAvailable(this.getActivity())) {
         StringBuilder builder = (new StringBuilder()).append("");
         AppController controller = AppController.getInstance();
         // The URL is the AppController base value followed by the listing script and its query.
         // The empty StringBuilder prefix adds nothing.
         String url = builder.append(controller.getDecodedFirst()).append("6dp_cat_list.php?mtype=BM_DP").toString();
         (new CategoryLoadTask(this, url)).execute(new Void[0]);
      } else {
         // When offline no task runs, so the spinner and the loading text have to be cleared here.
         this.refreshLayout.setRefreshing(false);
         this.loadingText.setVisibility(View.GONE);
         this.showError(this.getString(R.string.no_connection));
      }

   }

   // Lets CategoryLoadTask reach the private error display.
   static void showMessage(CategoryFragment fragment, String message) {
      fragment.showError(message);
   }

   /**
    * Each entry becomes catid]catname]imageUrl]cat_lineN. imageUrl is the base value, then
    * categorie_images, then the catimage value with .png added. A missing key, or a body that
    * isn't an array, throws JSONException to the caller.
    */
   private void parseCategories(String response) throws JSONException {
      JSONArray jarray = new JSONArray(response);
      categories = new ArrayList<String>();
      int lineIndex = 1;
      int i = 0;

      while(i < jarray.length()) {
         JSONObject jObject = jarray.getJSONObject(i);
         List<String> list = categories;
         StringBuilder builder = (new StringBuilder()).append("");
         String catId = jObject.getString("catid");
         StringBuilder head = builder.append(catId).append("]").append(jObject.getString("catname")).append("]");
         AppController controller = AppController.getInstance();
         StringBuilder line = head.append(controller.getDecodedFirst()).append(File.separator).append("categorie_images").append(File.separator).append(jObject.getString("catimage").toString()).append(".png").append("]cat_line").append(String.valueOf(lineIndex));
         list.add(line.toString());
         // Line styles cycle through 1 to 7.
         if(++lineIndex > 7) {
            // With nine categories the suffixes run 1 to 7, then 1 for the eighth and 2 for the
            // ninth.
            lineIndex = 1;
         }

         ++i;
      }

      // A new adapter is built on every parse, so a refresh replaces the grid contents instead of
      // appending to them.
      this.adapter = new CategoryGridAdapter(this.getActivity(), this.categories);
      this.gridView.setAdapter(this.adapter);
   }

   private void showError(String message) {
      // Builds an indefinite Snackbar whose RETRY action is a RefreshClickListener. It needs
      // getView() to be non-null, so it only works after onCreateView has returned.
      Snackbar bar = Snackbar.make(this.getView(), message, Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new RefreshClickListener(this));
      this.snackbar = bar;
      this.snackbar.setActionTextColor(this.getResources().getColor(R.color.white));
      View snackbarView = this.snackbar.getView();
      NetworkUtils.setMargins(snackbarView, 20, 0, 20, 20);
      this.snackbar.show();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_category, container, false);
      AdView adBanner = (AdView)view.findViewById(R.id.adBanner);
      String testDevice = this.getString(R.string.TestDevice);
      // The banner request registers the device id from the TestDevice string resource as a test
      // device.
      AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDevice).build();
      adBanner.loadAd(adRequest);
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
      this.refreshLayout = swipeLayout;
      GridView grid = (GridView)view.findViewById(R.id.gridView);
      this.gridView = grid;
      TextView loadingMessage = (TextView)view.findViewById(R.id.txtloadingmsg);
      this.loadingText = loadingMessage;
      this.refreshLayout.setOnRefreshListener(this);
      SwipeRefreshLayout layout = this.refreshLayout;
      Runnable refreshRunnable = new CategoryRefreshRunnable(this);
      // Posting runs the first load on the UI thread once this view is attached, instead of during
      // inflation.
      layout.post(refreshRunnable);
      this.gridView.setOnItemClickListener(this);
      return view;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
      // Each cell's grid_text view is expected to carry the category id as its tag and the
      // category name as its text.
      TextView gridText = (TextView)itemView.findViewById(R.id.grid_text);
      Intent intent = new Intent(this.getActivity(), ListActivity.class);
      String catId = gridText.getTag().toString();
      intent.putExtra("catid", catId);
      CharSequence catName = gridText.getText();
      intent.putExtra("catname", catName);
      this.startActivityForResult(intent, 0);
   }

   @Override
   public void onRefresh() {
      this.loadCategories();
   }
}
