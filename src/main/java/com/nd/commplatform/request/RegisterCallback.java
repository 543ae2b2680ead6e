/*
 * Handles the reply to the old-and-new password change from EditPairContentAlt. Success logs out
 * of SdkCore, shows the password-changed message and leaves through FrameFacade.showPreview.
 * Failure shows an error dialog and keeps the form.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class RegisterCallback extends SessionBase {
    final RegisterClickListener owner;

    RegisterCallback(RegisterClickListener global) {
        super();
        owner = global;
    }

    @Override
    public void dispatch(int code, Object data) {
        owner.owner.updateLoadingDepth(false);
        if (code == 0) {
            SdkCore.getInstance().logout(owner.owner.getContext(), false);
            ErrorDialog.show(owner.owner.getContext(), StringIds.passwordChanged);
            FrameFacade.showPreview((MessageData) null);
        } else {
            ErrorDialog.show(this, owner.owner.getContext(), code);
        }
    }
}
