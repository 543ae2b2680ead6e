/*
 * Click handler for moving phone apps to the SD card. When the move activity is initialized, it
 * clears the moving flag and opens the move dialog for the phone list and its scan task; otherwise
 * it only checks the phone selection.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class MoveToSdClickListener implements View.OnClickListener {
    final AppMoveActivity activity;

    MoveToSdClickListener(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (AppMoveActivity.initialized) {
            activity.moving = false;
            activity.showMoveDialog(activity.phoneApps, activity.phoneAppAdapter, activity.phoneScanTask);
        } else {
            activity.checkMoveSelection(activity.phoneApps, activity.phoneAppAdapter);
        }
    }
}
