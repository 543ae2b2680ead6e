/*
 * Runnable that, when posted, makes the download task's list adapter redraw its rows from current
 * download state.
 */
package com.nd.hilauncherdev.drawer.widget.download;

class AdapterRefreshTask implements Runnable {

    final ApkDownloadTask task;

    AdapterRefreshTask(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.notifyDataSetChanged();
    }
}
