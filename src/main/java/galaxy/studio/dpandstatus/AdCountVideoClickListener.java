/*
 * Opens the player for a tapped video cell and counts the tap toward the same full-screen ad as
 * image cells. Fields 0, 1 and 2 of the item's ']'-separated string become the id, title and URL
 * extras.
 */
package galaxy.studio.dpandstatus;

import android.content.Intent;
import android.view.View;

class AdCountVideoClickListener implements View.OnClickListener {
   final VideoAdapter adapter;

   AdCountVideoClickListener(VideoAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      // The tag holds the position that VideoAdapter set while binding.
      int position = Integer.parseInt(view.getTag().toString());
      Intent intent = new Intent(this.adapter.context, PlaySongActivity.class);
      String songId = this.adapter.items.get(position).split("]")[0];
      intent.putExtra("songid", songId);
      String songTitle = this.adapter.items.get(position).split("]")[1];
      intent.putExtra("songtitle", songTitle);
      String songUrl = this.adapter.items.get(position).split("]")[2];
      intent.putExtra("songurl", songUrl);
      this.adapter.context.startActivity(intent);
      ++AppController.adShowCounter;
      // The ad shows at 10 and the count restarts at 1, so nine more taps are needed for the next
      // ad.
      if(AppController.adShowCounter >= 10) {
         AppController.getInstance().showAd();
         AppController.adShowCounter = 1;
      }

   }
}
