package galaxy.studio.dpandstatus;

/**
 * When c() fires, the controller requests a new ad before the superclass call runs.
 */
class AppAdListener extends com.google.android.gms.ads.a_2
{
    final AppController controller;

    AppAdListener(AppController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public void c()
    {
        controller.requestAd();
        super.c();
    }
}
