/*
 * Click action of the status list's RETRY Snackbar. It reruns loadStatuses, which checks the
 * network again before fetching.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final StatusListFragment fragment;

    RetryClickListener(StatusListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadStatuses();
    }
}
