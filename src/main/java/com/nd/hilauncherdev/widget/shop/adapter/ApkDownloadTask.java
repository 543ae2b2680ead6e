/*
 * Builds an apk download request for a widget item on a background thread and hands it to the
 * adapter's download manager. If the manager already holds a task for the same identification in
 * state 0 or 1, the download manager screen opens and nothing is queued. Otherwise an install
 * record is saved, the task is queued and a statistics event is reported.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.content.Intent;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;

import java.io.File;

class ApkDownloadTask
        implements Runnable {
    final AppShopAdapter adapter;
    private final WidgetItem item;
    private final String label;
    private final String fileName;
    private final String packageName;
    private final String iconPath;

    ApkDownloadTask(AppShopAdapter adapter, WidgetItem item, String label, String fileName, String packageName, String iconPath) {
        this.adapter = adapter;
        this.item = item;
        this.label = label;
        this.fileName = fileName;
        this.packageName = packageName;
        this.iconPath = iconPath;
    }

    @Override
    public void run() {
        ApkDownloadInfo info = new ApkDownloadInfo(this.item.getPackageName(), this.label);
        info.fileName = (this.fileName + ".apk");
        info.savedDir = ThemeStorage.APK_DIR;
        info.packageName = this.packageName;
        // The cached icon path is attached only when that file exists, so a missing icon leaves
        // iconPath at the download info's own default.
        if (new File(this.iconPath).exists()) {
            info.iconPath = this.iconPath;
        }
        BaseDownloadInfo baseInfo = this.adapter.downloadManager.getTaskInfo(info.identification);
        if ((baseInfo != null) && ((baseInfo.getState() == 0) || (baseInfo.getState() == 1))) {
            Intent intent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
            // NEW_TASK is needed because this may start from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SHOW_TYPE", 0);
            this.adapter.context.startActivity(intent);
        } else {
            // Only this branch writes an install record, so reopening a download already in state
            // 0 or 1 leaves the record untouched.
            long now = System.currentTimeMillis();
            WidgetPrefs.getInstance().saveInstallRecord(this.item.getPackageName(), 5000207, now);
            this.adapter.downloadManager.addTask(info);
            StatisticsReporter.reportEvent(this.adapter.context, 5000202, this.packageName);
        }
    }
}
