/*
 * Reacts to the broadcast only when it names the package of the download bar's current task. It
 * then updates that task's install state and redraws the bar. A broadcast is ignored when the bar
 * has no task, when the package extra is missing or empty, or when it names another package.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 静默安装完成的广播: 是下载条上的应用时刷新它的状态
 */
class DownloadBarSilentInstallReceiver extends BroadcastReceiver {

    final AppMarketDownloadBar downloadBar;

    DownloadBarSilentInstallReceiver(AppMarketDownloadBar downloadBar) {
        this.downloadBar = downloadBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra key must match the sender's key character for character, or every broadcast is
        // ignored.
        String packageName = intent.getStringExtra("extra_app_install_pacakge_name");
        if (downloadBar.downloadTask != null && !TextUtils.isEmpty(packageName)
                && packageName.equals(downloadBar.downloadTask.getPackageName())) {
            AppMarketUtils.updateInstallState(context, downloadBar.downloadTask);
            downloadBar.refreshView();
        }
    }
}
