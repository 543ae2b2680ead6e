/*
 * Updates an icon-and-label pair for one download task. While the URL is queued, it hides the icon
 * and shows "N%" in the label. If a usable upgrade file exists, it hides the label. Otherwise the
 * label stays visible with its previous text.
 */
package com.nd.hilauncherdev.drawer.widget.download;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.widget.view.upgrade.UpgradeListAdapter;
import com.nd.hilauncherdev.framework.download.DownloadQueue;

import java.io.File;

class DownloadViewUpdater implements Runnable {

    final ApkDownloadTask task;

    DownloadViewUpdater(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The label is made visible before the checks, so it is hidden only in the upgrade-file
        // case below.
        task.downloadView.getLabel().setVisibility(View.VISIBLE);
        Context context = ThemeStorage.getThemeContext();
        if (DownloadQueue.containsTask(task.url)) {
            // The icon is never made visible again here. After the download leaves the queue, it
            // stays hidden unless other code restores it.
            task.downloadView.getIcon().setVisibility(View.INVISIBLE);
            task.downloadView.getLabel().setText(DownloadQueue.getTask(task.url).getProgress() + "%");

        } else {
            File file = UpgradeListAdapter.findUpgradeFile(context, task.packageName, task.saveDir
                    + task.fileName);
            if (file != null) { // 有新的apk包
                task.downloadView.getLabel().setVisibility(View.INVISIBLE);
            }
        }
    }
}
