/*
 * Posted after a delay by the detail activity, it lets the user cancel the download-wait dialog
 * again.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

class CancelEnableRunnable implements Runnable {
    final OnlineThemeDetailActivity activity;

    CancelEnableRunnable(OnlineThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.setCancelable(true);
    }
}
