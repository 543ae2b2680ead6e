/*
 * Closes the message setting dialog it holds when its view is clicked, without saving any field
 * values.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final MessageSettingDialog dialog;

    CancelClickListener2(MessageSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
