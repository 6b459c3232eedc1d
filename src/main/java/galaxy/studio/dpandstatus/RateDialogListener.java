/*
 * Dialog handler that stores the "israte" flag in preferences and then opens the app's store page
 * through a market URI.
 */
package galaxy.studio.dpandstatus;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final SharedPreferences.Editor editor;

    RateDialogListener(HomeActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("israte", true);
        // commit writes synchronously, so the flag is saved before the store is opened.
        editor.commit();
        Uri uri = Uri.parse("market://details?id=galaxy.studio.dpandstatus");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(goToMarket);
    }
}
