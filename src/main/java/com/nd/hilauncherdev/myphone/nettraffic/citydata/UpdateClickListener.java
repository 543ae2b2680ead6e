/*
 * Update button handler that asks the helper to replace any loading dialog with a new one for the
 * SIM-belong query.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final MessageSettingDialog dialog;

    UpdateClickListener(MessageSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.owner.showLoading();
    }
}
