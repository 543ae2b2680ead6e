/*
 * Handles the reply to a user-name change started by NameInputDialogListener. Success flips the
 * owner's toggle switch, reports the new state through BindTypeSelectContent.notifyLoading and
 * cancels the dialog. Failure shows an error and leaves the switch unchanged.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.SessionBase;

final class NameInputCallback extends SessionBase {
    final NameInputDialogListener owner;
    final DialogInterface dialog;

    NameInputCallback(NameInputDialogListener global, DialogInterface iface) {
        super();
        owner = global;
        dialog = iface;
    }

    @Override
    public void dispatch(int code, Object data) {
        owner.owner.updateLoadingDepth(false);
        if (code == 0) {
            owner.owner.toggleSwitch.setChecked(!owner.owner.toggleSwitch.isChecked());
            BindTypeSelectContent.notifyLoading(owner.owner, owner.owner.toggleSwitch.isChecked());
            dialog.cancel();
        } else {
            ErrorDialog.show(this, owner.owner.getContext(), code);
        }
    }
}
