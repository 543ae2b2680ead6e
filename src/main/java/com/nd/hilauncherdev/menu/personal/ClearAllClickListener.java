/*
 * Confirms a clear-all dialog by closing it and starting ClearTabRunnable, which deletes the
 * downloads of the tab now on screen.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class ClearAllClickListener implements DialogInterface.OnClickListener {
    final AllDownloadManagerActivity activity;

    ClearAllClickListener(final AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This runs off the dialog's thread, and ClearTabRunnable reaches the activity through
        // this listener's field.
        ThreadUtils.execute(new ClearTabRunnable(this));
    }
}
