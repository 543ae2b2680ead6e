/*
 * Positive-button handler for the restart dialog; it opens a second system-alert dialog to
 * confirm. The strings given at construction fill that dialog's title and message slots, and the
 * two resource strings loaded in onClick fill its button-label slots. Its positive button runs
 * ResetDataListener, while its negative button reuses the listener passed in.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;

class ResetConfirmListener implements DialogInterface.OnClickListener {

    final CrashHandler crashHandler;
    private final String title;
    private final String message;
    private final DialogInterface.OnClickListener listener;

    ResetConfirmListener(CrashHandler crashHandler, String title, String message, DialogInterface.OnClickListener listener) {
        this.crashHandler = crashHandler;
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These locals shadow the title field, hence the explicit this.title below.
        String title = crashHandler.context.getString(R.string.Reset_first_dialog_title);
        String msg = crashHandler.context.getString(R.string.Reset_first_dialog_message);
        final DialogInterface.OnClickListener resetListener = new ResetDataListener(this);
        CustomDialog resetDialog = ViewFactory.createDialogWithButtons(crashHandler.context, -1, this.title, message,
                title, msg, resetListener, listener);
        resetDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        resetDialog.show();
    }
}
