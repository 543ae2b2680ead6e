/*
 * Dismiss handler for the source menu. However the dialog is closed (cancel button or a chosen
 * option), it reports onMenuDismissed(true) to the dialog's callback.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.content.DialogInterface;

class DialogDismissListener
        implements android.content.DialogInterface.OnDismissListener {

    final ImageSourceDialog owner;

    DialogDismissListener(ImageSourceDialog sourceDialog) {
        owner = sourceDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.callback.onMenuDismissed(true);
    }
}
