/*
 * Holds the banner AdView of an ad row in StatusAdapter. The adapter loads a new AdRequest into it
 * on each bind.
 */
package galaxy.studio.dpandstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class AdViewHolder extends RecyclerView.ViewHolder {
   AdView adView;
   final StatusAdapter adapter;

   public AdViewHolder(StatusAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.adView = (AdView)view.findViewById(R.id.adView);
   }
}
