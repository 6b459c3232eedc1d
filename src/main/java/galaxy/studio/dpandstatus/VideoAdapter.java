/*
 * Supplies the status grid with video rows and ad rows. Items are the ']'-separated strings built
 * by StatusListFragment. Positions in adPositions become type 1 ad rows; all others are type 0
 * rows showing the title, the category name and a thumbnail. Each video row is tagged with its
 * position so that AdCountVideoClickListener can read fields 0 to 2 of the same item when it is
 * tapped.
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

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private TreeSet adPositions = new TreeSet();
    ArrayList<String> items = new ArrayList<String>();
    /**
     * Scratch values that each bind overwrites; they only reflect the last bound row.
     */
    String thumbUrl;
    String videoUrl;

    public VideoAdapter(Context context, ArrayList<String> items, TreeSet adPositions) {
        this.context = context;
        this.items = items;
        this.adPositions = adPositions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // View type 1 marks an ad row.
    @Override
    public int getItemViewType(int position) {
        // With adPositions {8, 17}, positions 8 and 17 return 1 and every other position returns
        // 0.
        return (adPositions != null && adPositions.contains(position)) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_activity_listview, parent, false);
                v.setOnClickListener(new AdCountVideoClickListener(this));
                viewHolder = new VideoViewHolder(this, v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.admob_listitem, parent, false);
                viewHolder = new VideoAdViewHolder(this, v);
                break;

            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_activity_listview, parent, false);
                v.setOnClickListener(new VideoClickListener(this));
                viewHolder = new VideoViewHolder(this, v);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                VideoViewHolder videoViewholder = (VideoViewHolder) holder;
                videoViewholder.nameText.setText(getTitle(position));
                videoViewholder.categoryText.setText(getCategoryName(position));
                videoViewholder.itemView.setTag(position);
                // Field 2 is the video URL. The thumbnail is the same address with .mp4 replaced
                // by .png, so a/b.mp4 gives a/b.png.
                videoUrl = items.get(position).split("]")[2];
                thumbUrl = videoUrl.replace(".mp4", ".png");
                Glide.with(context).load(thumbUrl).centerCrop().placeholder(R.drawable.video_loading_land).into(videoViewholder.thumb);
                break;

            case 1:
                VideoAdViewHolder videoAdViewholder = (VideoAdViewHolder) holder;

                // A new request is loaded on each bind, so a recycled ad row fetches again.
                AdRequest adRequest = new AdRequest.Builder().build();
                videoAdViewholder.adView.loadAd(adRequest);

                break;

            default:

                break;
        }
    }

    /**
     * Returns field 1. For an item starting id]Song]url it returns Song.
     */
    public String getTitle(int stringId) {
        return items.get(stringId).split("]")[1];
    }

    /**
     * Returns field 6, the category name, which may be empty.
     */
    public String getCategoryName(int stringId) {
        // The -1 limit keeps trailing empty strings, so a blank catname at the end still yields
        // index 6. A plain split drops them, leaving too few fields.
        return items.get(stringId).split("]", -1)[6];
    }
}
