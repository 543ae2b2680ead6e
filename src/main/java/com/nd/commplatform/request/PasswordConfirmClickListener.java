package com.nd.commplatform.request;

import android.view.View;

/**
 * Sets a new password once both fields match and the value passes validation.
 */
class PasswordConfirmClickListener implements android.view.View.OnClickListener {
    final EditPairContent dialog;

    PasswordConfirmClickListener(EditPairContent content) {
        dialog = content;
    }

    @Override
    public void onClick(View view) {
        String s = dialog.firstEdit.getText().toString();
        if (s == null) {
            s = "";
        }
        String s2 = dialog.secondEdit.getText().toString();
        if (s2 == null) {
            s2 = "";
        }
        // A mismatch is reported first; validity is checked only when the two entries match.
        if (s2.equals(s)) {
            if (!CommonUtils.isValidPassword(s2)) {
                ErrorDialog.show(dialog.getContext(), StringIds.invalidPassword);
            } else {
                PasswordChangeCallback callback = new PasswordChangeCallback(this);
                dialog.updateLoadingDepth(false);
                // Request slot 1 now holds this callback, which lowers the loading depth again
                // when it finishes.
                dialog.replaceCall(1, callback, true);
                dialog.updateLoadingDepth(true);
                // The old password is passed as null; only the new one is sent.
                SdkCore.getInstance().changePassword(null, s2, dialog.getContext(), callback);
            }
        } else {
            ErrorDialog.show(dialog.getContext(), StringIds.passwordMismatch);
        }
    }
}
