package galaxy.studio.dpandstatus;

import android.support.v7.widget.dj;

class GridSpanSizeLookup extends dj {
    final ListActivity activity;
    GridSpanSizeLookup(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int a(int position) {
        // Returns 3 spans when activity.adapter.a(position) is 1, and 1 span for any other value.
        switch (activity.adapter.a(position)) {
            case 1:
                return 3;
            default:
                return 1;
        }
    }
}
