/*
 * Handles the snackbar's RETRY action by starting another load through
 * PopularFragment.loadStatuses.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

class PopularRetryListener implements android.view.View.OnClickListener
{
    final PopularFragment fragment;

    PopularRetryListener(PopularFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.loadStatuses();
    }
}
