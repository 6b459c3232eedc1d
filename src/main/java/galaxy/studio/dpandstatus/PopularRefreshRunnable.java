/*
 * Run once from the post in PopularFragment.onCreateView to show the spinner and start the first
 * load.
 */
package galaxy.studio.dpandstatus;

class PopularRefreshRunnable implements Runnable
{
    final PopularFragment fragment;

    PopularRefreshRunnable(PopularFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.swipeRefresh.setRefreshing(true);
        fragment.loadStatuses();
    }
}
