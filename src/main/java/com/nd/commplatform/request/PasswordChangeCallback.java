/*
 * Handles the reply to a password set from EditPairContent. On success it sets debug mode, logs
 * out of SdkCore, shows the password-set message and leaves through FrameFacade.showPreview. On
 * failure it shows an error and stays on the form.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class PasswordChangeCallback extends SessionBase {
    final PasswordConfirmClickListener owner;

    PasswordChangeCallback(PasswordConfirmClickListener global) {
        super();
        owner = global;
    }

    @Override
    public void dispatch(int code, Object data) {
        owner.dialog.updateLoadingDepth(false);
        if (code == 0) {
            SdkCore.getInstance().setDebugMode(true);
            SdkCore.getInstance().logout(owner.dialog.getContext(), false);
            ErrorDialog.show(owner.dialog.getContext(), StringIds.passwordSet);
            FrameFacade.showPreview((MessageData) null);
        } else {
            ErrorDialog.show(this, owner.dialog.getContext(), code);
        }
    }
}
