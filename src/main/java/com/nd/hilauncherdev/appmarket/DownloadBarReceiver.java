/*
 * Broadcast receiver that keeps a download bar's task in step with download-state broadcasts and
 * redraws the bar after each matching update.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * App集市下载bar的下载状态广播接收器
 *
 */
class DownloadBarReceiver extends BroadcastReceiver {

    final AppMarketDownloadBar downloadBar;

    DownloadBarReceiver(AppMarketDownloadBar downloadBar) {
        this.downloadBar = downloadBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String identification = intent.getStringExtra("identification");
            int state = intent.getIntExtra("state", 6);
            // A broadcast is ignored if it has no identification, if the bar has no task, or if it
            // is for a different task.
            if (identification == null || downloadBar.downloadTask == null || !identification.equals(downloadBar.downloadTask.getIdentification())) {
                return;
            }
            // State 0 carries a progress value, which is copied straight into the task. For any
            // other state, the task is re-read through AppMarketUtils.updateItemState instead.
            if (state == 0) {
                int progress = intent.getIntExtra("progress", 0);
                downloadBar.downloadTask.setProgress(progress);
                downloadBar.downloadTask.setState(state);
            } else {
                AppMarketUtils.updateItemState(downloadBar.getContext(),
                        downloadBar.downloadTask);
            }
            downloadBar.refreshView();
        } catch (Exception ex) {
            Log.w("com.nd.hilauncherdev", "DownloadReceiver.onReceive exception:" + ex.toString());
        }
    }

}
