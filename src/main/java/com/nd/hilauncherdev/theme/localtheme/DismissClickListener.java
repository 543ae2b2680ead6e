/*
 * Button handler for the apply-failure dialog built by ApplyFailDialogTask; a click only dismisses
 * that dialog.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final ApplyFailDialogTask task;

    DismissClickListener(ApplyFailDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
