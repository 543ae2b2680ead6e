/*
 * Handles clicks on BindTypeSelectContent. When the toggle switch reports unchecked, it is set
 * checked and reported through notifyLoading at once. When it reports checked, the change waits
 * for input: a name dialog when SdkCore is not in debug mode, a password dialog when it is. Any
 * other view goes to submitBindType.
 */
package com.nd.commplatform.request;

import android.view.View;

class ToggleClickListener implements android.view.View.OnClickListener {
    final BindTypeSelectContent owner;

    ToggleClickListener(BindTypeSelectContent content) {
        owner = content;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.toggleSwitch) {
            if (!owner.toggleSwitch.isChecked()) {
                owner.toggleSwitch.setChecked(!owner.toggleSwitch.isChecked());
                BindTypeSelectContent.notifyLoading(owner, owner.toggleSwitch.isChecked());
            } else {
                if (!SdkCore.getInstance().isDebugMode()) {
                    owner.showNameInputDialog();
                } else {
                    owner.showPasswordInputDialog();
                }
            }
        } else {
            owner.submitBindType(v);
        }
    }
}
