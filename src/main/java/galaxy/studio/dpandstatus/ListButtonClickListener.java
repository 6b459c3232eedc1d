package galaxy.studio.dpandstatus;

import android.view.View;

/**
 * Every click reloads the statuses of ListActivity.
 */
class ListButtonClickListener implements android.view.View.OnClickListener
{
    final ListActivity activity;

    ListButtonClickListener(ListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.loadStatuses();
    }
}
