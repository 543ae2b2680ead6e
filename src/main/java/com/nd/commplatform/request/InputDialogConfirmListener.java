/*
 * Checks the password typed into a dialog and, if it passes, sends it to SdkCore.changePassword
 * with no old password. Empty input shows a short toast, and a value that fails
 * CommonUtils.isValidPassword shows an error dialog; neither case sends a request.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class InputDialogConfirmListener implements android.content.DialogInterface.OnClickListener {
    final BindTypeSelectContent owner;
    final EditText input;

    InputDialogConfirmListener(BindTypeSelectContent content, EditText editText) {
        owner = content;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String s = input.getText().toString();
        if (s == null || s.length() == 0) {
            Toast.makeText(owner.getContext(),
                    owner.getContext().getString(StringIds.passwordEmpty), Toast.LENGTH_SHORT).show();
        } else {
            if (!CommonUtils.isValidPassword(s)) {
                ErrorDialog.show(owner.getContext(), StringIds.invalidPassword);
            } else {
                // The callback keeps the dialog so that it can cancel it after a success.
                InputDialogCallback cb = new InputDialogCallback(this, dialog);
                // Order: loading is lowered, the callback replaces call 3, then loading is raised
                // before the request starts; InputDialogCallback lowers it again when the reply
                // arrives.
                owner.updateLoadingDepth(false);
                owner.replaceCall(3, cb, true);
                owner.updateLoadingDepth(true);
                SdkCore.getInstance().changePassword(null, s, owner.getContext(), cb);
            }
        }
    }
}
