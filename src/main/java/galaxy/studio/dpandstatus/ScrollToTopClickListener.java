/*
 * Floating-button action that smoothly scrolls the status grid back to its first position, 0.
 */
package galaxy.studio.dpandstatus;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
   final StatusListFragment fragment;

   ScrollToTopClickListener(StatusListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.recyclerView.smoothScrollToPosition(0);
   }
}
