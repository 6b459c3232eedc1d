/*
 * Builds pager pages from ImageDetailsActivity.items. Marker items get an ad layout, and all other
 * items get an image page that Glide fills from part [1] of the item. instantiateItem adds each
 * page view to the container and returns the view itself as the page key, and destroyItem removes
 * it again.
 */
package galaxy.studio.dpandstatus;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

class ImageSlidePagerAdapter extends PagerAdapter {
    final ImageDetailsActivity activity;
    int pageCount;
    private Context context;
    LayoutInflater inflater;
    int screenWidth;

    public ImageSlidePagerAdapter(ImageDetailsActivity activity, Context context)
    {
        this.activity = activity;
        // itemCount is read once here; later changes to it do not change getCount() until a new
        // adapter is built.
        pageCount = activity.itemCount;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View itemView = null;
        // A null item gets no view, and null is returned; isViewFromObject can then never match
        // that page.
        if(activity.items.get(position) != null) {
            // "]]]" marks an ad page
            if (activity.items.get(position).equals("]]]")) {
                itemView = inflater.inflate(R.layout.view_pager_item1, container, false);
                AdView adView = (AdView) itemView.findViewById(R.id.adViewItem);
                // The device id from the TestDevice string resource is registered, so ad requests
                // from that device are marked as test requests.
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(activity.getString(R.string.TestDevice))
                        .build();
                adView.loadAd(adRequest);
            } else {
                itemView = inflater.inflate(R.layout.view_pager_item, container, false);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.grid_image);
                Glide.with(context)
                        .load(activity.items.get(position).split("]")[1])
                        .centerCrop()
                        .placeholder(R.drawable.loading)
                        .into(imageView);
            }
            container.addView(itemView);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The cast expects both page layouts to have a RelativeLayout root; any other root type
        // would throw ClassCastException here.
        container.removeView((RelativeLayout)object);
    }
}
