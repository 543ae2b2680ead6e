/*
 * Background job that hands a prepared ApkDownloadInfo to a new DownloadServiceClient through
 * addTask. It runs off the UI thread because HttpDownloadListener schedules it with
 * ThreadUtils.runInBackground.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

class HttpDownloadTask implements Runnable {

    private final Context context;
    private final ApkDownloadInfo apkDownloadInfo;

    HttpDownloadTask(HttpDownloadListener httpDownloadListener, Context context, ApkDownloadInfo down) {
        this.context = context;
        apkDownloadInfo = down;
    }

    @Override
    public void run() {
        DownloadServiceClient client = new DownloadServiceClient(context);
        client.addTask(apkDownloadInfo);
    }
}
