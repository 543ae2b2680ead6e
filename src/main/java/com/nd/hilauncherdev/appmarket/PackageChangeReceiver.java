/*
 * Broadcast receiver that refreshes a downloading button when a package event names the button's
 * app.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 与应用安装状态联动的广播接收器
 *
 */
class PackageChangeReceiver extends BroadcastReceiver {

    final AppMarketDownloadingButton button;

    PackageChangeReceiver(AppMarketDownloadingButton button) {
        this.button = button;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry data, because the package name is read from the scheme-specific
        // part of that data.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (packageName != null && packageName.equals(button.downloadTask.getPackageName())) {
            AppMarketUtils.updateItemState(button.getContext(), button.downloadTask);
            button.refreshView();
        }
    }
}
