/*
 * Handles the snackbar's RETRY action by starting another load through loadStatuses.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

class LatestRetryListener implements android.view.View.OnClickListener
{
    final LatestFragment fragment;

    LatestRetryListener(LatestFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.loadStatuses();
    }
}
