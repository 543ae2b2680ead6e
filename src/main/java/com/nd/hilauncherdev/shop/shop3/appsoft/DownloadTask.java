/*
 * Runs on a worker thread to hand one APK download to the download service: it binds the shared
 * client, queues the info, then unbinds, in that order.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;

class DownloadTask implements Runnable {

    private final Context context;

    private final ApkDownloadInfo downloadInfo;

    DownloadTask(Context context, ApkDownloadInfo downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        ThemeAppDownloader.bindDownloadService(context);
        ThemeAppDownloader.sendDownloadInfo(downloadInfo);
        ThemeAppDownloader.unbindDownloadService(context);
    }

}
