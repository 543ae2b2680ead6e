/*
 * Runnable that sends an HTTP request to a finished download's resolvedUrl;
 * DownloadTaskController.onFinish hands it to ThreadUtils.execute.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.hilauncherdev.framework.download.HttpRequest2;

class UrlLoadTask implements Runnable {
    final DownloadTaskController owner;
    private final BaseDownloadInfo info;

    UrlLoadTask(DownloadTaskController owner, BaseDownloadInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        new HttpRequest2(info.resolvedUrl).request();
    }
}
