/*
 * Applies the loaded bind settings to BindTypeSelectContent. On success the bind type picks which
 * option icon is shown alone, and the page index sets the toggle switch. On failure an error
 * dialog is shown. In every case except success with a null state, the received state is stored in
 * pendingRequest.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.BindTypeParams;
import com.nd.commplatform.entry.ViewState;

final class SettingLoadCallback extends SessionBase {
    final BindTypeSelectContent owner;

    SettingLoadCallback(BindTypeSelectContent content) {
        super();
        owner = content;
    }

    public void onResult(int errorCode, ViewState viewState) {
        owner.updateLoadingDepth(false);
        if (errorCode == 0) {
            if (viewState == null) {
                // A null state on success returns early, so pendingRequest is not updated.
                return;
            }
            BindTypeParams bindTypeObj = viewState.getConfig();
            if (bindTypeObj != null) {
                // Bind type 0 picks option A and 2 picks option C; any other value, such as 1 or
                // 5, keeps option B.
                View targetOption = owner.optionBIcon;
                if (bindTypeObj.getBindType() == 0) {
                    targetOption = owner.optionAIcon;
                }
                if (bindTypeObj.getBindType() == 2) {
                    targetOption = owner.optionCIcon;
                }
                owner.showOnlyOption(targetOption);
            }
            if (viewState.getPageIndex() != null) {
                // Only a value of 1 checks the switch; 0 or any other value clears it.
                owner.toggleSwitch.setChecked(viewState.getPageIndex().getValue() == 1);
            }
        } else {
            ErrorDialog.show(this, owner.getContext(), errorCode);
        }
        owner.pendingRequest = viewState;
    }

    @Override
    public void dispatch(int errorCode, Object data) {
        onResult(errorCode, (ViewState) data);
    }
}
