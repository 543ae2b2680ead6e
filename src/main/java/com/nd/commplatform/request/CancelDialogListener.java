/*
 * Cancels the dialog whose button was pressed, whichever button it was, so the dialog's cancel
 * listener, if set, also runs.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final BindTypeSelectContent owner;

    CancelDialogListener(BindTypeSelectContent global) {
        owner = global;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
