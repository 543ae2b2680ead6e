/*
 * Reports the result of saving bind settings for BindTypeSelectContent. It lowers the loading
 * state, then shows the settings-saved message on success or an error dialog for the failure code.
 * The returned ViewState is not read.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.ViewState;

final class SettingUpdateCallback extends SessionBase {
    final BindTypeSelectContent owner;

    SettingUpdateCallback(BindTypeSelectContent content) {
        super();
        owner = content;
    }

    public void onResult(int errorCode, ViewState viewState) {
        owner.updateLoadingDepth(false);
        if (errorCode == 0) {
            ErrorDialog.show(owner.getContext(), StringIds.settingsSaved);
        } else {
            ErrorDialog.show(this, owner.getContext(), errorCode);
        }
    }

    @Override
    public void dispatch(int errorCode, Object data) {
        onResult(errorCode, (ViewState) data);
    }
}
