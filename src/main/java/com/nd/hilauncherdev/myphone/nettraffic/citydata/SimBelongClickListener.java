/*
 * Opens SimBelongActivity when the SIM-belong button is clicked, using the context given at
 * construction rather than the dialog, and leaves the setting dialog open behind it.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.nettraffic.activity.SimBelongActivity;

class SimBelongClickListener implements View.OnClickListener {
    final MessageSettingDialog dialog;
    private final Context context;

    SimBelongClickListener(MessageSettingDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent settingsIntent = new Intent(context, SimBelongActivity.class);
        context.startActivity(settingsIntent);
    }
}
