package galaxy.studio.dpandstatus;

import android.support.v7.widget.dj;

/**
 * Span sizes for the 3-column grid. View type 1 fills the whole row and every other type takes one
 * cell.
 */
class PopularSpanSizeLookup extends dj
{
    final PopularFragment fragment;

    PopularSpanSizeLookup(PopularFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public int a(int i)
    {
        int span;

        // separator rows take the full width of the grid
        switch (fragment.adapter.getItemViewType(i)) {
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
