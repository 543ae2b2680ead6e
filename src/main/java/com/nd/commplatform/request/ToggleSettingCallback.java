/*
 * Handles the reply to saving the toggle setting and holds the checked value that was sent.
 * Success shows the settings-saved message. Failure sets the switch to the opposite of that value,
 * undoing the change, before showing an error.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.ViewState;

final class ToggleSettingCallback extends SessionBase {
    final BindTypeSelectContent owner;
    final boolean checked;

    ToggleSettingCallback(BindTypeSelectContent content, boolean checkedFlag) {
        super();
        owner = content;
        checked = checkedFlag;
    }

    public void onResult(int errorCode, ViewState viewState) {
        owner.updateLoadingDepth(false);
        if (errorCode == 0) {
            ErrorDialog.show(owner.getContext(), StringIds.settingsSaved);
        } else {
            owner.toggleSwitch.setChecked(!checked);
            ErrorDialog.show(this, owner.getContext(), errorCode);
        }
    }

    @Override
    public void dispatch(int errorCode, Object data) {
        onResult(errorCode, (ViewState) data);
    }
}
