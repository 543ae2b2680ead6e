/*
 * Save button handler that keeps the dialog open when validation fails, so the toast names the
 * missing field, and closes it once settings are stored.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final MessageSettingDialog dialog;

    SaveClickListener(MessageSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.owner.validateAndSaveSettings()) {
            dialog.dismiss();
        }
    }
}
