/*
 * Tells the album list adapter, reached through the task's activity, to redraw after an album
 * cover has loaded.
 */
package com.nd.hilauncherdev.theme.iconreplace;

/**
 * 相册封面载入后在主线程刷新相册列表
 */
class ThemeThumbNotifier implements Runnable {

    final ThemeThumbLoadTask task;

    ThemeThumbNotifier(ThemeThumbLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.bucketAdapter.notifyDataSetChanged();
    }
}
