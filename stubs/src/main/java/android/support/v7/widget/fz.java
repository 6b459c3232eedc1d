package android.support.v7.widget;

import android.view.View;

/** Bridge for RecyclerView.ViewHolder under its short name: a is the item view, h() the view type. */
public class fz extends RecyclerView.ViewHolder {
    public final View a;

    public fz(View view) {
        super(view);
        a = view;
    }

    public final int h() {
        return getItemViewType();
    }
}
