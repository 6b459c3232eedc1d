/*
 * Turns on the swipe spinner first, then asks ListActivity to reload its statuses.
 */
package galaxy.studio.dpandstatus;

class RefreshRunnable implements Runnable {
    final ListActivity activity;
    RefreshRunnable(ListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
        activity.loadStatuses();
    }
}
