/*
 * Holds the views of one video row: the name and category TextViews and the thumbnail ImageView.
 * They are looked up once here, so VideoAdapter can fill them on each bind without searching the
 * layout again.
 */
package galaxy.studio.dpandstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder extends RecyclerView.ViewHolder {
   public TextView categoryText;
   public TextView nameText;
   public ImageView thumb;
  final VideoAdapter adapter;

   public VideoViewHolder(VideoAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.nameText = (TextView)view.findViewById(R.id.txtname);
      this.categoryText = (TextView)view.findViewById(R.id.txtcatname);
      this.thumb = (ImageView)view.findViewById(R.id.imageView);
   }
}
