/*
 * Starts a widget APK download through the adapter's download manager, or opens the download
 * manager screen when a task for the same widget is already in state 4, 0 or 1. All inputs are
 * captured in the constructor and read once when run executes, and the caller decides which thread
 * runs it.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.content.Intent;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetItem;

class ApkDownloadTask2 implements Runnable {
    final WidgetShopAdapter shopAdapter;
    private final WidgetItem widgetInfo;
    private final String sourceUrl;
    private final String fileName;
    private final String statTag;
    private final String iconUrl;

    ApkDownloadTask2(WidgetShopAdapter adapter, WidgetItem widgetItem, String url, String name, String tag, String iconUrl) {
        this.shopAdapter = adapter;
        this.widgetInfo = widgetItem;
        this.sourceUrl = url;
        this.fileName = name;
        this.statTag = tag;
        this.iconUrl = iconUrl;
    }

    public void run() {
        ApkDownloadInfo info = new ApkDownloadInfo(this.widgetInfo.getIdentifier(), this.sourceUrl);
        // String.valueOf turns a null name into "null.apk" rather than throwing.
        info.fileName = String.valueOf(this.fileName) + ".apk";
        info.savedDir = WidgetShopAdapter.apkDir;
        info.tag = this.statTag;
        // With a null icon URL, iconPath keeps whatever value ApkDownloadInfo gives it.
        if (this.iconUrl != null) {
            info.iconPath = this.iconUrl;
        }
        BaseDownloadInfo baseInfo = this.shopAdapter.downloadManager.getTaskInfo(info.identification);
        // Start a new download unless the same task is already queued or in progress
        if (baseInfo == null || !(baseInfo.getState() == 4 || baseInfo.getState() == 0 || baseInfo.getState() == 1)) {
            this.shopAdapter.downloadManager.addTask(info);
            // The statistic is reported only when a task is actually added, and it is tagged with
            // statTag.
            StatisticsReporter.reportStat(this.shopAdapter.context, 5000202, this.statTag);
            return;
        }
        // The existing task is shown rather than queued twice; FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work even when the adapter's context is not an Activity.
        Intent intent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SHOW_TYPE", 0);
        this.shopAdapter.context.startActivity(intent);
    }
}
