/*
 * Broadcast receiver bound to one downloading button. When a broadcast's identification matches
 * the button's task, it refreshes the task state through AppMarketUtils and redraws the button.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 与下载管理功能联动的广播接收器
 *
 *
 */
class DownloadingButtonReceiver extends BroadcastReceiver {

    final AppMarketDownloadingButton button;

    DownloadingButtonReceiver(AppMarketDownloadingButton button) {
        this.button = button;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String identification = intent.getStringExtra("identification");
            // A missing identification, or one that belongs to another task, leaves the button
            // untouched.
            if (identification == null || !identification.equals(button.downloadTask.getIdentification())) {
                return;
            }
            AppMarketUtils.updateItemState(button.getContext(), button.downloadTask);
            button.refreshView();
        } catch (Exception ex) {
            // Any exception, including one caused by a missing task, is logged with its stack
            // trace and then dropped.
            Log.w("AppMarketDownloadingButton", "DownloadReceiver expose error!", ex);
        }
    }
}
