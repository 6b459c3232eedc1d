/*
 * Run once from the post in LatestFragment.onCreateView to show the spinner and start the first
 * load.
 */
package galaxy.studio.dpandstatus;

class LatestRefreshRunnable implements Runnable
{
    final LatestFragment fragment;

    LatestRefreshRunnable(LatestFragment fragment)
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
