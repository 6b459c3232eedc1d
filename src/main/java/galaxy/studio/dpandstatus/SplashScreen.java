package galaxy.studio.dpandstatus;

import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher screen: opens HomeActivity after a short delay.
 */
public class SplashScreen extends android.support.v7.app.t {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().postDelayed(new OpenHomeRunnable(this), 2000);
    }
}
