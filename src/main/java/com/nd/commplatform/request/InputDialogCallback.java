/*
 * Handles the reply to a password change started from the password input dialog. On success it
 * sets debug mode in SdkCore, flips the owner's toggle switch, reports the new state through
 * BindTypeSelectContent.notifyLoading and cancels the dialog. On failure it shows an error and
 * leaves the dialog and the switch as they were.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.SessionBase;

final class InputDialogCallback extends SessionBase {
    final InputDialogConfirmListener owner;
    final DialogInterface dialog;

    InputDialogCallback(InputDialogConfirmListener global, DialogInterface iface) {
        super();
        owner = global;
        dialog = iface;
    }

    @Override
    public void dispatch(int code, Object data) {
        owner.owner.updateLoadingDepth(false);
        if (code == 0) {
            SdkCore.getInstance().setDebugMode(true);
            // The switch flips only after a success code, so a failed request keeps its previous
            // state.
            owner.owner.toggleSwitch.setChecked(!owner.owner.toggleSwitch.isChecked());
            BindTypeSelectContent.notifyLoading(owner.owner, owner.owner.toggleSwitch.isChecked());
            dialog.cancel();
        } else {
            ErrorDialog.show(this, owner.owner.getContext(), code);
        }
    }
}
