/*
 * Updates the percentage text for one download task. While the URL is queued, it makes the
 * background transparent and shows "N%". If a usable upgrade file exists, it clears the text.
 * Otherwise the text is left as it was.
 */
package com.nd.hilauncherdev.drawer.widget.download;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.widget.view.upgrade.UpgradeListAdapter;
import com.nd.hilauncherdev.framework.download.DownloadQueue;

import java.io.File;

class PercentTextUpdater implements Runnable {

    final ApkDownloadTask task;

    PercentTextUpdater(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.percentText.setVisibility(View.VISIBLE);
        Context context = ThemeStorage.getThemeContext();
        if (DownloadQueue.containsTask(task.url)) {
            // 0x00000000 is ARGB with zero alpha, which makes the background fully transparent.
            task.percentText.setBackgroundColor(0x00000000);
            task.percentText.setText(DownloadQueue.getTask(task.url).getProgress() + "%");

        } else {
            File file = UpgradeListAdapter.findUpgradeFile(context, task.packageName, task.saveDir
                    + task.fileName);
            if (file != null) { // 有新的apk包
                // Combined with the clear in ApkDownloadTask.onComplete, a finished and valid
                // download ends with an empty label.
                task.percentText.setText("");
            }
        }
    }
}
