/*
 * Wired to the floating button; a tap animates the grid back to its first item.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

class LatestScrollTopListener implements View.OnClickListener
{
    final LatestFragment fragment;

    LatestScrollTopListener(LatestFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.recyclerView.smoothScrollToPosition(0);
    }
}
