/*
 * Sets the status button text for one download task. While the URL is in DownloadQueue, the button
 * shows the formatted progress percentage. Otherwise it shows install if a usable upgrade file
 * exists, or download if none does.
 */
package com.nd.hilauncherdev.drawer.widget.download;

import com.nd.android.pandahome.hd.R;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.widget.view.upgrade.UpgradeListAdapter;
import com.nd.hilauncherdev.framework.download.DownloadQueue;

import java.io.File;

class ButtonTextUpdater implements Runnable {

    final ApkDownloadTask task;

    ButtonTextUpdater(ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Context context = ThemeStorage.getThemeContext();
        // The queue is checked first, so a running download wins over any APK already on disk.
        if (DownloadQueue.containsTask(task.url)) {
            task.statusButton.setText(context.getString(R.string.common_download_percent,
                    DownloadQueue.getTask(task.url).getProgress()));

        } else {
            // findUpgradeFile can delete the file at this path if the file does not parse, so this
            // refresh may remove a damaged download.
            File file = UpgradeListAdapter.findUpgradeFile(context, task.packageName, task.saveDir
                    + task.fileName);
            if (file != null) { // 有新的apk包
                task.statusButton.setText(R.string.drawer_install);
            } else {
                task.statusButton.setText(R.string.drawer_download);
            }
        }
    }
}
