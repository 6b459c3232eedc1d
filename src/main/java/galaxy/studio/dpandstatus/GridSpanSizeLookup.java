/*
 * Lets a GridLayoutManager size each cell from the view type of ListActivity's adapter. It reads
 * activity.adapter on every call, so it follows whichever adapter the activity holds at that
 * moment.
 */
package galaxy.studio.dpandstatus;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ListActivity activity;
    GridSpanSizeLookup(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // Returns 3 spans when activity.adapter.getItemViewType(position) is 1, and 1 span for any
        // other value.
        switch (activity.adapter.getItemViewType(position)) {
            case 1:
                return 3;
            default:
                return 1;
        }
    }
}
