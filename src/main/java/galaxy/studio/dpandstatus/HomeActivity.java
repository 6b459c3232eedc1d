/*
 * Main screen: a ViewPager fed by HomePagerAdapter, linked to a TabLayout and opening on the
 * second page. Pressing back finishes the activity only once the "israte" flag in the "apprater"
 * preferences is true; until then it shows a dialog asking the user to rate the app.
 */
package galaxy.studio.dpandstatus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

public class HomeActivity extends AppCompatActivity {
    LatestFragment latestFragment;
    CategoryFragment categoryFragment;
    PopularFragment popularFragment;
    StatusListFragment statusListFragment;
    private HomePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    public void showRateDialog(){
        // The editor for the "apprater" preferences is handed to RateDialogListener; nothing is
        // written here.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("apprater", MODE_PRIVATE).edit();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate App")
                .setMessage("If you enjoy using DP And Status, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate It", new RateDialogListener(this, editor))
                .setNegativeButton("Remind Later", new ExitDialogListener(this))
                .show();
    }
    @Override
    public void onBackPressed() {
        SharedPreferences prefs=getApplicationContext().getSharedPreferences("apprater", MODE_PRIVATE);
        // Defaults to false, so the dialog appears on every back press until the flag has been
        // stored.
        boolean israte=prefs.getBoolean("israte",false);
        if(!israte)
        {
            showRateDialog();
        }
        else {
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        pagerAdapter=new HomePagerAdapter(this,getSupportFragmentManager());
        viewPager=(ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout=(TabLayout) findViewById(R.id.tabs);
        // Two listeners keep the pager and the tabs in step in both directions: swiping moves the
        // tab indicator and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Index 1 is the second page, since pages are counted from 0.
        viewPager.setCurrentItem(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action taken.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
