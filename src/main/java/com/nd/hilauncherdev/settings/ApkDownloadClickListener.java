/*
 * Runs when a dialog button is pressed. It builds an ApkDownloadTask and an ApkDownloadInfo from
 * the stored title and apk name, attaches the info to the task, prepares the task, marks it to
 * open the file once downloaded, and starts it.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.widget.download.ApkDownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;

class ApkDownloadClickListener implements DialogInterface.OnClickListener {
    final CommunicateSettingsView view;
    private final String title;
    private final String apkName;

    ApkDownloadClickListener(CommunicateSettingsView view, String title, String apkName) {
        this.view = view;
        this.title = title;
        this.apkName = apkName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The task's file name is apkName with ".apk" appended, so an apkName of "x" gives
        // "x.apk". The same identification string is also set on the info below.
        ApkDownloadTask downloadTask = new ApkDownloadTask(title, ThemeStorage.DOWNLOAD_DIR,
                "com.nd.hilauncherdev.phonemanager.apk", apkName + ".apk");
        ApkDownloadInfo info = new ApkDownloadInfo(title, title);
        info.identification = "com.nd.hilauncherdev.phonemanager.apk";
        info.savedDir = AppMarketUtils.APP_DOWNLOAD_DIR;
        info.fileName = apkName;
        downloadTask.setDownloadInfo(info);
        downloadTask.prepare();
        // The open-after-download flag is set before start(), so it is already in place when the
        // download begins.
        downloadTask.setOpenAfterDownload(true);
        downloadTask.start();
    }
}
