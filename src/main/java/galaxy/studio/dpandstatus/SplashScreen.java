/*
 * Starts the app without setting a layout of its own and hands all work to a delayed runnable.
 */
package galaxy.studio.dpandstatus;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher screen: opens HomeActivity after a short delay.
 */
public class SplashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing removes the posted runnable, so it still runs if the user leaves within the 2000
        // ms.
        new Handler().postDelayed(new OpenHomeRunnable(this), 2000);
    }
}
