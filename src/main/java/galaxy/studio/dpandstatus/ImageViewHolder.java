/*
 * Holds the grid_image ImageView of a status image row. StatusAdapter fills it through Glide from
 * field 1 of the item string.
 */
package galaxy.studio.dpandstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ImageViewHolder extends RecyclerView.ViewHolder {
   public ImageView image;
  final StatusAdapter adapter;

   public ImageViewHolder(StatusAdapter adapter, View view) {
      super(view);
       this.adapter = adapter;
      this.image = (ImageView)view.findViewById(R.id.grid_image);
   }
}
