/*
 * Opens PlaySongActivity for a tapped video row without counting the tap toward ads. The position
 * comes from the row's tag. Fields 0, 1 and 2 of that item's ']'-separated string become the
 * songid, songtitle and songurl extras.
 */
package galaxy.studio.dpandstatus;

import android.content.Intent;
import android.view.View;

class VideoClickListener implements View.OnClickListener {
   final VideoAdapter adapter;

   VideoClickListener(VideoAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      int position = Integer.parseInt(view.getTag().toString());
      Intent intent = new Intent(this.adapter.context, PlaySongActivity.class);
      String songId = this.adapter.items.get(position).split("]")[0];
      intent.putExtra("songid", songId);
      String songTitle = this.adapter.items.get(position).split("]")[1];
      intent.putExtra("songtitle", songTitle);
      String songUrl = this.adapter.items.get(position).split("]")[2];
      intent.putExtra("songurl", songUrl);
      this.adapter.context.startActivity(intent);
   }
}
