/*
 * Submits a new password typed twice in EditPairContent. The two fields must match exactly and
 * pass CommonUtils.isValidPassword before SdkCore.changePassword is called with no old password. A
 * mismatch or an invalid value shows an error dialog and sends nothing.
 */
package com.nd.commplatform.request;

import android.view.View;

class PasswordConfirmClickListener implements android.view.View.OnClickListener {
    final EditPairContent dialog;

    PasswordConfirmClickListener(EditPairContent content) {
        dialog = content;
    }

    @Override
    public void onClick(View view) {
        String password = dialog.firstEdit.getText().toString();
        if (password == null) {
            password = "";
        }
        String confirm = dialog.secondEdit.getText().toString();
        if (confirm == null) {
            confirm = "";
        }
        // Exact comparison: "abc1" and "abc1 " differ and produce the mismatch message.
        if (confirm.equals(password)) {
            if (!CommonUtils.isValidPassword(confirm)) {
                ErrorDialog.show(dialog.getContext(), StringIds.invalidPassword);
            } else {
                PasswordChangeCallback callback = new PasswordChangeCallback(this);
                // Loading is lowered, PasswordChangeCallback replaces call 1, then loading is
                // raised before the request; the callback lowers it on reply.
                dialog.updateLoadingDepth(false);
                dialog.replaceCall(1, callback, true);
                dialog.updateLoadingDepth(true);
                SdkCore.getInstance().changePassword(null, confirm, dialog.getContext(), callback);
            }
        } else {
            ErrorDialog.show(dialog.getContext(), StringIds.passwordMismatch);
        }
    }
}
