/*
 * Holds the banner AdView of an ad row in VideoAdapter, which loads a new AdRequest into it on
 * every bind.
 */
package galaxy.studio.dpandstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class VideoAdViewHolder extends RecyclerView.ViewHolder {
   AdView adView;
   final VideoAdapter adapter;

   public VideoAdViewHolder(VideoAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.adView = (AdView)view.findViewById(R.id.adView);
   }
}
