/*
 * Opens ImageDetailsActivity for a tapped image cell without counting the tap toward ads. It
 * passes the cell's position tag as sposition and passes the adapter's fromActivity value.
 */
package galaxy.studio.dpandstatus;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
   final StatusAdapter adapter;

   ImageClickListener(StatusAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.adapter.context, ImageDetailsActivity.class);
      intent.putExtra("sposition", view.getTag().toString());
      intent.putExtra("fromActivity", this.adapter.fromActivity);
      this.adapter.context.startActivity(intent);
   }
}
