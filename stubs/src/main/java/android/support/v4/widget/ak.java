package android.support.v4.widget;

/** Bridge for SwipeRefreshLayout.OnRefreshListener under its short name: x_() is onRefresh. */
public interface ak extends SwipeRefreshLayout.OnRefreshListener {
    void x_();

    @Override
    default void onRefresh() {
        x_();
    }
}
