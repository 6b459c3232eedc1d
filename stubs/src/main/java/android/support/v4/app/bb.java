package android.support.v4.app;

/** Bridge for FragmentPagerAdapter under its short name: a(int) is the item, b() the count. */
public abstract class bb extends FragmentPagerAdapter {
    public bb(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Fragment a(int position);

    public abstract int b();

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }
}
