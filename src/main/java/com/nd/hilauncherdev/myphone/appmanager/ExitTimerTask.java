/*
 * Runs two seconds after a first back press on the progress dialog: it clears that press, so the
 * next back key shows the toast again, and records that the timeout has happened.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.util.Log;

import java.util.TimerTask;

class ExitTimerTask extends TimerTask {
    final TaskProgressDialog dialog;

    ExitTimerTask(TaskProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        Log.e("asd", "exitTask run isExit=" + dialog.backPressedOnce + ",hasTask=" + dialog.exitTimedOut);
        dialog.backPressedOnce = false;
        dialog.exitTimedOut = true;
    }
}
