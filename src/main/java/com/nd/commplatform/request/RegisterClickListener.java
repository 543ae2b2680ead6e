/*
 * Checks the old and new password fields of EditPairContentAlt and submits them to
 * SdkCore.changePassword. The checks run in order: empty old password, empty new password, then
 * CommonUtils.isValidPassword on the new one. The first failure shows its own error message and
 * stops.
 */
package com.nd.commplatform.request;

import android.view.View;

class RegisterClickListener implements android.view.View.OnClickListener {
    final EditPairContentAlt owner;

    RegisterClickListener(EditPairContentAlt panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        String oldPassword = owner.firstEdit.getText().toString();
        String newPassword = owner.secondEdit.getText().toString();
        // Only the new password is checked for format; the old one just has to be non-empty.
        if (oldPassword != null && oldPassword.length() != 0) {
            if (newPassword != null && newPassword.length() != 0) {
                if (!CommonUtils.isValidPassword(newPassword)) {
                    ErrorDialog.show(owner.getContext(), StringIds.invalidNewPassword);
                } else {
                    RegisterCallback callback = new RegisterCallback(this);
                    // Loading is lowered, RegisterCallback replaces call 1, loading is raised,
                    // then the request is sent; the callback lowers loading on reply.
                    owner.updateLoadingDepth(false);
                    owner.replaceCall(1, callback, true);
                    owner.updateLoadingDepth(true);
                    SdkCore.getInstance().changePassword(oldPassword, newPassword, owner.getContext(), callback);
                }
            } else {
                ErrorDialog.show(owner.getContext(), StringIds.newPasswordEmpty);
            }
        } else {
            ErrorDialog.show(owner.getContext(), StringIds.oldPasswordEmpty);
        }
    }
}
