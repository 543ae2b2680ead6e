/*
 * Reacts to the broadcast only when it names the package of the button's current task. It then
 * updates that task's install state and refreshes the button. A broadcast is ignored when there is
 * no task, no package extra, or another package is named.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 静默安装完成的广播: 是下载按钮上的应用时刷新它的状态
 */
class DownloadButtonSilentInstallReceiver extends BroadcastReceiver {

    final AppMarketDownloadingButton button;

    DownloadButtonSilentInstallReceiver(AppMarketDownloadingButton button) {
        this.button = button;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("extra_app_install_pacakge_name");
        if (button.downloadTask != null && !TextUtils.isEmpty(packageName)
                && packageName.equals(button.downloadTask.getPackageName())) {
            AppMarketUtils.updateInstallState(context, button.downloadTask);
            button.refreshView();
        }
    }
}
