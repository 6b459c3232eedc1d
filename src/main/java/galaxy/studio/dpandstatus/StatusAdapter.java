/*
 * Feeds a RecyclerView with image rows and ad rows. Each item is a ']'-separated string whose
 * field 1 is the image URL. Positions found in adPositions get view type 1 and the ad layout; all
 * others get type 0 and the image layout. Image rows are tagged with their position so that
 * AdCountClickListener can open the detail screen for that item.
 */
package galaxy.studio.dpandstatus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.TreeSet;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<String> items = new ArrayList<String>();
    Context context;
    private TreeSet adPositions = new TreeSet();
    String fromActivity;

    public StatusAdapter(Context context, ArrayList<String> items, TreeSet adPositions, String from) {
        this.context = context;
        // The adapter keeps the caller's list object itself, so later changes made through that
        // reference are seen here.
        this.items = items;
        // Holds Integer positions that render as ads. It may be null, which getItemViewType treats
        // as no ads.
        this.adPositions = adPositions;
        // Passed on to the detail screen as the fromActivity extra.
        this.fromActivity = from;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // View type 1 marks an ad row.
    @Override
    public int getItemViewType(int position) {
        // With adPositions {8}, position 8 returns 1 and position 7 returns 0.
        return (adPositions != null && adPositions.contains(position)) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item, parent, false);
                v.setOnClickListener(new AdCountClickListener(this));
                viewHolder = new ImageViewHolder(this, v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.admob_listitem, parent, false);
                viewHolder = new AdViewHolder(this, v);
                break;

            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item, parent, false);
                v.setOnClickListener(new ImageClickListener(this));
                viewHolder = new ImageViewHolder(this, v);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // The click listener reads this tag back as a string and passes it on as the
                // position.
                imageHolder.itemView.setTag(position);
                // For an item such as id]img.png, field 1 is img.png. An item with fewer than two
                // fields throws here.
                String urlString = items.get(position).split("]")[1];

                Glide.with(context).load(urlString).centerCrop().placeholder(R.drawable.loading).into(imageHolder.image);
                break;

            case 1:
                AdViewHolder adViewHolder = (AdViewHolder) holder;

                // Each bind loads a new ad request, so a recycled ad row fetches again.
                AdRequest adRequest = new AdRequest.Builder().build();
                adViewHolder.adView.loadAd(adRequest);
                break;

            default:

                break;
        }
    }
}
