/*
 * Drives a progress bar for one download task. While the URL is queued, it sets the bar to the
 * queue's percentage. If a usable upgrade file exists, it sets the bar to 100. Otherwise the bar
 * keeps its value, but it is always made visible.
 */
package com.nd.hilauncherdev.drawer.widget.download;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.widget.view.upgrade.UpgradeListAdapter;
import com.nd.hilauncherdev.framework.download.DownloadQueue;

import java.io.File;

class ProgressUpdater implements Runnable {

    final ApkDownloadTask task;

    ProgressUpdater(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressBar.setVisibility(View.VISIBLE);
        Context context = ThemeStorage.getThemeContext();
        if (DownloadQueue.containsTask(task.url)) {
            task.progressBar.setProgress(DownloadQueue.getTask(task.url).getProgress());

        } else {
            File file = UpgradeListAdapter.findUpgradeFile(context, task.packageName, task.saveDir
                    + task.fileName);
            if (file != null) { // 有新的apk包
                // 100 marks the APK as fully present on disk, so the bar looks complete even if
                // nothing was downloaded in this session.
                task.progressBar.setProgress(100);
            }
        }
    }
}
