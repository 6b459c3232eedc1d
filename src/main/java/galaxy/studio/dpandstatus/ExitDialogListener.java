/*
 * Dialog button handler that finishes HomeActivity and then ends the whole process with
 * System.exit, whatever button was pressed.
 */
package galaxy.studio.dpandstatus;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    ExitDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }

}
