/*
 * Handles the reply to the settings sent by SettingsSubmitClickListener. Success shows the
 * settings-saved message and leaves the frame through FrameFacade.showPreview. Failure shows an
 * error dialog and keeps the frame open.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.ViewState;

final class SettingsSubmitCallback extends SessionBase {
    final SettingsSubmitClickListener owner;

    SettingsSubmitCallback(SettingsSubmitClickListener global) {
        super();
        owner = global;
    }

    public void onResult(int errorCode, ViewState viewState) {
        owner.owner.updateLoadingDepth(false);
        if (errorCode == 0) {
            ErrorDialog.show(owner.owner.getContext(), StringIds.settingsSaved);
            FrameFacade.showPreview((MessageData) null);
        } else {
            ErrorDialog.show(this, owner.owner.getContext(), errorCode);
        }
    }

    @Override
    public void dispatch(int errorCode, Object data) {
        onResult(errorCode, (ViewState) data);
    }
}
