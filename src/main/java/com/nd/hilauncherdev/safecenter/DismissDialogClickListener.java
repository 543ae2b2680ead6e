/*
 * Button handler inside RunningAppDialog that closes the dialog held in the activity's dialog
 * field.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final RunningAppDialog dialog;

    DismissDialogClickListener(RunningAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.activity.dialog.dismiss();
    }
}
