/*
 * Implements press-back-twice-to-exit for a dialog on the search screen. The first back press sets
 * pendingRefresh and shows a hint. A second press while the flag is still set finishes the
 * activity.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final OnlineSearchRingActivity activity;

    BackKeyListener(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!activity.pendingRefresh) {
                activity.pendingRefresh = true;
                Toast.makeText(activity, R.string.myphone_exit_onlinering, Toast.LENGTH_SHORT).show();
                if (!activity.active) {
                    // This is scheduled only while active is false. About 2000 ms later the task
                    // clears pendingRefresh, so the next press counts as a first press again.
                    activity.timer.schedule(activity.timerTask, 2000);
                }
            } else {
                activity.finish();
            }
        }
        // Returning false leaves the key to the dialog's default handling.
        return false;
    }
}
