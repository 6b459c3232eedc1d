/*
 * Counts page selections in ImageDetailsActivity's pager to call AppController's showAd now and
 * then, and hides the action buttons and ad container while a marker page is shown.
 */
package galaxy.studio.dpandstatus;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageDetailsActivity activity;

    PageChangeListener(ImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageChangeCount++;
        // The counter resets to 1, not 0, so after each ad the next one comes 11 selections later.
        if (activity.pageChangeCount >= 12) {
            activity.pageChangeCount = 1;
            AppController.getInstance().showAd();
        }
        // "]]]" marks an ad page
        if (activity.items.get(position).equals("]]]")) {
            activity.actionButtons.setVisibility(View.GONE);
            activity.adContainer.setVisibility(View.GONE);
        } else {
            activity.actionButtons.setVisibility(View.VISIBLE);
            activity.adContainer.setVisibility(View.VISIBLE);
        }

    }
}
