/*
 * Tells the two-column grid how wide each row is, by asking the fragment's current VideoAdapter
 * whether a position is an ad.
 */
package galaxy.studio.dpandstatus;

import android.support.v7.widget.GridLayoutManager;

class StatusSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   final StatusListFragment fragment;

   StatusSpanSizeLookup(StatusListFragment fragment) {
      super();
      this.fragment = fragment;
   }

   // Ad rows span both columns.
   @Override
   public int getSpanSize(int position) {
      int spanSize;
      // fragment.adapter is assigned just before the RecyclerView receives it, so this reads the
      // adapter being laid out.
      switch(this.fragment.adapter.getItemViewType(position)) {
      case 1:
         spanSize = 2;
         break;
      default:
         spanSize = 1;
      }

      return spanSize;
   }
}
