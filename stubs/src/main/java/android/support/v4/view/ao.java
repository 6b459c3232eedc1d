package android.support.v4.view;

/** Bridge for ViewPager.OnPageChangeListener under its short name. */
public interface ao extends ViewPager.OnPageChangeListener {
    void a(int state);

    void a(int position, float positionOffset, int positionOffsetPixels);

    void b(int position);

    @Override
    default void onPageScrollStateChanged(int state) {
        a(state);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        a(position, positionOffset, positionOffsetPixels);
    }

    @Override
    default void onPageSelected(int position) {
        b(position);
    }
}
