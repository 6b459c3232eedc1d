package android.support.v7.widget;

import android.view.ViewGroup;

/** Bridge for RecyclerView.Adapter under its short name. */
public abstract class er<VH extends fz> extends RecyclerView.Adapter<VH> {
    public abstract int a();

    public int a(int position) {
        return 0;
    }

    public abstract VH a(ViewGroup parent, int viewType);

    public abstract void a(VH holder, int position);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public int getItemViewType(int position) {
        return a(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        a(holder, position);
    }
}
