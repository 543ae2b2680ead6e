/*
 * Button handler that only closes its dialog; showDeleteConfirm uses it as the cancel choice.
 */
package com.nd.hilauncherdev.folder.view;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
