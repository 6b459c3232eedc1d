/*
 * Leaves the splash screen by starting HomeActivity and then finishing SplashScreen, so Back does
 * not return to the splash.
 */
package galaxy.studio.dpandstatus;

import android.content.Intent;

class OpenHomeRunnable implements Runnable {
   final SplashScreen screen;

   OpenHomeRunnable(SplashScreen screen) {
      this.screen = screen;
   }

   @Override
   public void run() {
      Intent intent = new Intent(this.screen, HomeActivity.class);
      this.screen.startActivity(intent);
      this.screen.finish();
   }
}
