/*
 * Sorts the download manager's current map into tabs, then posts NotifyAdaptersRunnable so the
 * adapters are updated on the handler's thread.
 */
package com.nd.hilauncherdev.menu.personal;

class RefreshTabsRunnable implements Runnable {

    final AllDownloadManagerActivity activity;

    RefreshTabsRunnable(final AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.distributeDownloads(this.activity.downloadManager.getDownloadMap());
        activity.handler.post(new NotifyAdaptersRunnable( this ));
    }

}
