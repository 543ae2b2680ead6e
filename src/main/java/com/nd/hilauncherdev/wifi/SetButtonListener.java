/*
 * Opens WifiStaticIpDialogActivity for a result under request code 1, so the activity's result
 * handling can tell this request apart from any other.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Intent;
import android.view.View;

/**
 * Opens the editor of the static address; its OK result (request 1) shows the saved toast.
 */
class SetButtonListener implements View.OnClickListener {
    final WifiSetMainActivity activity;

    SetButtonListener(WifiSetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, WifiStaticIpDialogActivity.class), 1);
    }
}
