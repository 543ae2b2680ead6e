/*
 * Runnable that notifies the adapter of changes while the activity's resumed flag is false, and
 * redraws the grid in every case.
 */
package com.nd.hilauncherdev.appmarket;

/**
 * 刷新UI
 *
 */
class RefreshRunnable implements Runnable {

    final PostRefreshRunnable task;

    RefreshRunnable(PostRefreshRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.activity.resumed) {
            task.activity.adapter.notifyDataSetChanged();
        }
        task.activity.gridView.invalidate();
    }

}
