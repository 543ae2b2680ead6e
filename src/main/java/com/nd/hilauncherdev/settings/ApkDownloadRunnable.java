/*
 * Builds an ApkDownloadInfo named by the title, gives it a fixed identification, sets its save
 * folder to ThemeStorage.DOWNLOAD_DIR and its file name to apkName, then queues it as a task
 * through a DownloadServiceClient.
 */
package com.nd.hilauncherdev.settings;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

class ApkDownloadRunnable implements Runnable {
    final ApkDownloadConfirmListener owner;
    private final String title;
    private final String apkName;

    ApkDownloadRunnable(ApkDownloadConfirmListener owner, String title, String apkName) {
        this.owner = owner;
        this.title = title;
        this.apkName = apkName;
    }

    @Override
    public void run() {
        ApkDownloadInfo info = new ApkDownloadInfo(title, title);
        info.identification = "com.nd.hilauncherdev.phonemanager.apk";
        info.savedDir = ThemeStorage.DOWNLOAD_DIR;
        info.fileName = apkName;
        // A new client is created on each run. Its context comes through owner.view, so the owning
        // listener's view must still be set when run executes.
        new DownloadServiceClient(owner.view.getContext()).addTask(info);
    }
}
