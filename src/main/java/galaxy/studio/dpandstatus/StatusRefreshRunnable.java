/*
 * Runs a status load from a posted callback, showing the refresh spinner before it calls
 * loadStatuses.
 */
package galaxy.studio.dpandstatus;

class StatusRefreshRunnable implements Runnable {
    final StatusListFragment fragment;

    StatusRefreshRunnable(StatusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
        this.fragment.loadStatuses();
    }
}
