/*
 * Runnable that redraws the grid of the activity owned by the assistant-download task it wraps.
 */
package com.nd.hilauncherdev.appmarket;

/**
 * 刷新下载安装应用列表
 *
 */
class InvalidateRunnable implements Runnable {

    final DownloadAssistantRunnable task;

    InvalidateRunnable(DownloadAssistantRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.gridView.invalidate();
    }

}
