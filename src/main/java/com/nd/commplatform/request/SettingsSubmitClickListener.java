/*
 * Builds a ViewState from the current choices in BindTypeSelectContent and sends it with
 * SdkCore.updateBindSettings. The selected icon maps to bind type 0 for option A, 2 for option C
 * and 1 otherwise. The toggle switch maps to page index 1 when checked and 0 when not.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.BindTypeParams;
import com.nd.commplatform.entry.PageIndex;
import com.nd.commplatform.entry.ViewState;

class SettingsSubmitClickListener implements android.view.View.OnClickListener {
    final BindTypeSelectContent owner;

    SettingsSubmitClickListener(BindTypeSelectContent content) {
        owner = content;
    }

    @Override
    public void onClick(View v) {
        View selectedIcon = owner.initView();
        int accountType;
        if (selectedIcon == owner.optionAIcon) {
            accountType = 0;
        } else {
            accountType = 1;
        }
        // Option C overrides the earlier choice: icon C first gets 1 from the else branch, then 2
        // here.
        if (selectedIcon == owner.optionCIcon) {
            accountType = 2;
        }

        ViewState state = new ViewState();
        BindTypeParams params = new BindTypeParams();
        params.setBindType(accountType);
        state.setConfig(params);
        PageIndex pageIndex = new PageIndex(owner.toggleSwitch.isChecked() ? 1 : 0);
        state.setPageIndex(pageIndex);
        SettingsSubmitCallback submitCallback = new SettingsSubmitCallback(this);
        // Loading is lowered, the callback replaces call 2, loading is raised, then the request is
        // sent; SettingsSubmitCallback lowers loading on reply.
        owner.updateLoadingDepth(false);
        owner.replaceCall(2, submitCallback, true);
        owner.updateLoadingDepth(true);
        SdkCore.getInstance().updateBindSettings(state, owner.getContext(), submitCallback);
    }
}
