/*
 * Opens the image detail screen for a tapped status cell and counts the tap toward a full-screen
 * ad that AppController shows.
 */
package galaxy.studio.dpandstatus;

import android.content.Intent;
import android.view.View;

class AdCountClickListener implements View.OnClickListener {
   final StatusAdapter adapter;

   AdCountClickListener(StatusAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.adapter.context, ImageDetailsActivity.class);
      // The tag is the adapter position that StatusAdapter sets while binding, passed on as a
      // string.
      intent.putExtra("sposition", view.getTag().toString());
      intent.putExtra("fromActivity", this.adapter.fromActivity);
      this.adapter.context.startActivity(intent);
      ++AppController.adShowCounter;
      // The counter shows an ad at 10 and then restarts at 1, so nine more taps bring the next ad.
      if(AppController.adShowCounter >= 10) {
         AppController.getInstance().showAd();
         AppController.adShowCounter = 1;
      }

   }
}
