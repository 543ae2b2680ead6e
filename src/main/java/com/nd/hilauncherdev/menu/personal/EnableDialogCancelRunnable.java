/*
 * Lets the user cancel the activity's dialog again by marking it cancelable when this runs.
 */
package com.nd.hilauncherdev.menu.personal;

class EnableDialogCancelRunnable implements Runnable {
    final AllDownloadManagerActivity activity;

    EnableDialogCancelRunnable(final AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dialog.setCancelable(true);
    }
}
