package galaxy.studio.dpandstatus;

import com.google.android.gms.ads.AdListener;

/**
 * When onAdClosed() fires, the controller requests a new ad before the superclass call runs.
 */
class AppAdListener extends AdListener
{
    final AppController controller;

    AppAdListener(AppController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void onAdClosed()
    {
        controller.requestAd();
        super.onAdClosed();
    }
}
