/*
 * Click handler for moving SD apps to the phone. When the move activity is initialized, it clears
 * the moving flag and opens the move dialog for the SD list and its scan task; otherwise it only
 * checks the SD selection.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class MoveToPhoneClickListener implements View.OnClickListener {
    final AppMoveActivity activity;

    MoveToPhoneClickListener(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (AppMoveActivity.initialized) {
            activity.moving = false;
            activity.showMoveDialog(activity.sdApps, activity.sdAppAdapter, activity.sdScanTask);
        } else {
            activity.checkMoveSelection(activity.sdApps, activity.sdAppAdapter);
        }
    }
}
