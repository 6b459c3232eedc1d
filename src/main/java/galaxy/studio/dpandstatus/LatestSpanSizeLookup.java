/*
 * Tells the three-column grid in LatestFragment how many columns each item takes.
 */
package galaxy.studio.dpandstatus;

import android.support.v7.widget.GridLayoutManager;

class LatestSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    final LatestFragment fragment;

    LatestSpanSizeLookup(LatestFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position)
    {
        int span;

        // separator rows take the full width of the grid
        switch (fragment.adapter.getItemViewType(position)) {
            // View type 1 spans 3, the grid's full column count; every other type spans one
            // column, so three items fit a row. fragment.adapter is assigned alongside setAdapter
            // in parseStatuses.
            case 1: {
                span = 3;
                break;
            }
            default: {
                span = 1;
            }
        }

        return span;
    }
}
