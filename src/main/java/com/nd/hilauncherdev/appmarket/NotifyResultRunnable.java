/*
 * Reads result[0] only when it runs, so the value written into the shared array before that moment
 * decides the outcome. True loads the detail; a null or empty array, or false, shows tabViewTwo
 * instead.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

/**
 * 下载服务连上后载入应用详情; 连不上时显示错误页
 */
class NotifyResultRunnable implements Runnable {

    final DownloadResultCallback callback;

    private final Boolean[] result;

    NotifyResultRunnable(DownloadResultCallback callback, Boolean[] result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null && result.length > 0 && result[0].booleanValue()) {
            callback.activity.loadDetail();
        } else {
            callback.activity.tabViewTwo.setVisibility(View.VISIBLE);
        }
    }
}
