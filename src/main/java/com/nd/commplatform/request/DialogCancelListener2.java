/*
 * Cancels the dialog on a button press, ignoring which button was pressed; cancelling also
 * triggers any cancel listener attached to that dialog.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DialogCancelListener2 implements android.content.DialogInterface.OnClickListener {
    final BindTypeSelectContent owner;

    DialogCancelListener2(BindTypeSelectContent content) {
        owner = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
