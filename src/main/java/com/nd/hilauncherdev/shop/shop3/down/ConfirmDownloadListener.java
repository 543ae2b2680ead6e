/*
 * Dialog click handler that, whatever button is pressed, hands control to its manager's
 * startDownloadFlow.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final ThemeDownloadManager owner;

    ConfirmDownloadListener(ThemeDownloadManager manager) {
        this.owner = manager;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.startDownloadFlow();
    }
}
