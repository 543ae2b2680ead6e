/*
 * Runnable, posted by DownloadCallback, that tells the adapter its data changed, but only while
 * the activity's resumed flag is false.
 */
package com.nd.hilauncherdev.appmarket;

/**
 * 通知适配器数据变化
 *
 *
 */
class NotifyAdapterRunnable implements Runnable {

    final DownloadCallback callback;

    NotifyAdapterRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.adapter.activity.resumed) {
            callback.adapter.notifyDataSetChanged();
        }
    }

}
