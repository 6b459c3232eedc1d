/*
 * Click handler that smoothly scrolls ListActivity's recycler view back to its first item.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
    final ListActivity activity;
    ScrollToTopListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recyclerView.smoothScrollToPosition(0);
    }
}
