package android.support.v7.widget;

/** Bridge for GridLayoutManager.SpanSizeLookup under its short name: a(int) is the span size. */
public abstract class dj extends GridLayoutManager.SpanSizeLookup {
    public abstract int a(int position);

    @Override
    public int getSpanSize(int position) {
        return a(position);
    }
}
