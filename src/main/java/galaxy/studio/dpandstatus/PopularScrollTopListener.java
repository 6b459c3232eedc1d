/*
 * Wired to the floating button; a tap animates the grid back to its first item.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

class PopularScrollTopListener implements View.OnClickListener
{
    final PopularFragment fragment;

    PopularScrollTopListener(PopularFragment fragment)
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
