/*
 * Wraps a download url and a display name into an ApkDownloadInfo and sends it to the edit view's
 * secondary handler.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.content.res.Resources;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;

/**
 * Asks for the widget's application to be downloaded; the edit view's download handler queues it.
 */
class InstallOrDownloadTask implements Runnable {
    final LauncherEditView editView;
    private final WidgetItem widgetItem;
    private final String url;
    private final String packageName;
    private final Resources resources;
    private final String title;

    InstallOrDownloadTask(LauncherEditView editView, WidgetItem widgetItem, String url, String packageName,
            Resources resources, String title) {
        this.editView = editView;
        this.widgetItem = widgetItem;
        this.url = url;
        this.packageName = packageName;
        this.resources = resources;
        this.title = title;
    }

    @Override
    public void run() {
        // The display name falls back to the package name: with a null title and package name
        // "a.b" the name is "a.b".
        ApkDownloadInfo info = new ApkDownloadInfo(url, title != null ? title : packageName);
        // Message what is 0 and obj is the download info; the handler on the other end decides
        // what to do with it.
        editView.secondaryHandler.obtainMessage(0, info).sendToTarget();
    }
}
