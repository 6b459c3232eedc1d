/*
 * Binds a list of delimited strings to grid cells inflated from grid_category. Each cell gets a
 * tagged text label, a remote image loaded by Glide and a drawable looked up by name. Views are
 * reused through convertView, and each bind splits its item again.
 */
package galaxy.studio.dpandstatus;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Each item is "]"-separated: part [0] tag, [1] label, [2] loaded by Glide, [3] drawable name. An
 * item needs four parts; split drops trailing empties, so "a]b]c]" has three.
 */
public class CategoryGridAdapter extends BaseAdapter {

    Resources resources;
    private Context context;
    List<String> items;
    /**
     * Overwritten on every getView call, so currentItem and parts only ever hold the most recently
     * bound position.
     */
    String currentItem;
    String[] parts;

    public CategoryGridAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.resources = this.context.getResources();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so callers cannot fetch or
        // tell items apart through the adapter; position is the only key.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to reuse; a reused view keeps its old text, tag and
        // images until each is set again below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_category, parent, false);
        }
        currentItem = items.get(position);
        parts = currentItem.split("]");

        TextView textView = (TextView) convertView.findViewById(R.id.grid_text);
        // Part [0] is kept as the view's tag rather than shown, so code holding the text view can
        // read it back.
        textView.setTag(parts[0]);
        textView.setText(parts[1]);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image);
        Glide.with(context)
                .load(parts[2])
                .fitCenter()
                .placeholder(R.drawable.loading_cat)
                .into(imageView);

        // getIdentifier returns 0 when the app's package has no drawable of that name.
        int imageResource = resources.getIdentifier(parts[3], "drawable", context.getPackageName());
        ImageView imgLine  = (ImageView) convertView.findViewById(R.id.grid_line_image);
        imgLine.setImageResource(imageResource);

        return convertView;
    }
}
