/*
 * Listens for a finished silent install. When the installed package matches the download item the
 * view currently shows, it marks that item installed and relabels its button.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 静默安装完成后，把对应下载项显示为已安装
 */
class SilentInstallReceiver extends BroadcastReceiver {

    final DownloadItemView downloadItemView;

    SilentInstallReceiver(DownloadItemView view) {
        downloadItemView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The item is read from the view's tag when the broadcast arrives, so it is whichever item
        // the view is bound to at that moment.
        Object tag = downloadItemView.getTag(R.id.common_view_holder);
        String packageName = intent.getStringExtra("extra_app_install_pacakge_name");
        // Broadcasts without a package name are ignored, and so are views whose tag is not a
        // download item.
        if (packageName == null || !(tag instanceof BaseDownloadInfo)) {
            return;
        }
        BaseDownloadInfo info = (BaseDownloadInfo) tag;
        if (packageName.equals(info.getPackageName(context))) {
            info.setState(info.getInstalledState());
            downloadItemView.funcButton.setText(R.string.common_installed);
        }
    }
}
