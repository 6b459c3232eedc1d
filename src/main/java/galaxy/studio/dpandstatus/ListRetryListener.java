/*
 * Gives ListActivity a retry control, where each click calls loadStatuses again, so repeated taps
 * start repeated loads.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

/**
 * Every click reloads the statuses of ListActivity.
 */
class ListRetryListener implements View.OnClickListener
{
    final ListActivity activity;

    ListRetryListener(ListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadStatuses();
    }
}
