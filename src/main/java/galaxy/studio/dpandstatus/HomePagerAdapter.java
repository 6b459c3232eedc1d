/*
 * Supplies four tab fragments to a pager and stores each new one in the matching HomeActivity
 * field, so the activity can reach the fragment for a page. getItem creates a fresh instance on
 * every call and overwrites that field. An index outside 0 to 3 yields null.
 */
package galaxy.studio.dpandstatus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HomePagerAdapter extends FragmentPagerAdapter {

    final HomeActivity activity;

    public HomePagerAdapter(HomeActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int index) {

        Fragment fragment = null;
        switch (index) {
            case 0:
                activity.statusListFragment = new StatusListFragment();
                fragment = activity.statusListFragment;
                break;
            case 1:
                activity.latestFragment = new LatestFragment();
                fragment = activity.latestFragment;
                break;
            case 2:
                activity.categoryFragment = new CategoryFragment();
                fragment = activity.categoryFragment;
                break;
            case 3:
                activity.popularFragment = new PopularFragment();
                fragment = activity.popularFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem; a count above four would make getItem return
        // null for the extra pages.
        return 4;
    }
}
