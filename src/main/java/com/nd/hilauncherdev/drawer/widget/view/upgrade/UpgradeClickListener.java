/*
 * Handles a click on the status label of one upgrade row. It picks the action by comparing the
 * label captured at bind time with localized strings: downloading pauses the queued task, install
 * installs the local APK, and any other handled label starts a download. Resizable locked items
 * check for a newer APK through findNewerApk, and non-resizable items through findUpgradeFile. A
 * resizable item that is not locked does nothing.
 */
package com.nd.hilauncherdev.drawer.widget.view.upgrade;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.framework.download.DownloadQueue;
import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

import java.io.File;

class UpgradeClickListener implements View.OnClickListener {

    private final WidgetItem app;
    /**
     * The text from when the row was bound, not the view's current text. After a click sets "0%",
     * this listener still holds the old label until getView rebinds the row.
     */
    private final String label;
    /**
     * The key from PluginUtils.getPluginTaskKey. It is also the URL under which DownloadQueue
     * tracks the task.
     */
    private final String taskKey;
    private final String apkPath;
    final UpgradeListAdapter adapter;

    UpgradeClickListener(UpgradeListAdapter adapter, WidgetItem app,
                         String label, String taskKey, String apkPath) {
        this.adapter = adapter;
        this.app = app;
        this.label = label;
        this.taskKey = taskKey;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(View v) {
        // A resizable item that is not locked matches neither branch, so a click on it is ignored.
        if (app.isResizable() && app.isLocked()) {
            // 可调整大小，插件
            if (label.startsWith(adapter.context.getString(R.string.drawer_download_manager_status_downloading))) {
                DownloadTask downloadTask = DownloadQueue.getTask(taskKey);
                if (downloadTask != null) {
                    downloadTask.pause();
                }
            } else if (adapter.context.getString(R.string.drawer_upgrade_install).equals(label)) {
                // Returns a file only if it parses and its version is above the installed
                // package's version. With a network, it also returns nothing when an upgrade hint
                // shows a version newer than the file.
                File newfile = adapter.findNewerApk(apkPath, app);
                if (newfile != null && newfile.exists()) {
                    AssetApkHelper.installApk(adapter.context, newfile);
                } else {
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.drawer_upgrade_file_invalid, app.getSummary()), Toast.LENGTH_SHORT).show();
                    // Rebinding after the toast lets getView recompute the label, since the file
                    // may have just been deleted as unparsable.
                    adapter.notifyDataSetChanged();
                }
            } else if (adapter.context.getString(R.string.drawer_upgrade_lock).equals(label)) {
                // The version of the APK left from an earlier download, at the same path that
                // startDownload saves to.
                int versionCode = AssetApkHelper.getArchiveVersionCode(adapter.context, ThemeStorage.DOWNLOAD_DIR + app.getPackageName() + ".apk");
                // If the server hint is newer than the local APK, the stale file is deleted, so a
                // later check cannot offer it for install.
                if (UpgradeListAdapter.isUpgradeAvailable(app.getPackageName(), versionCode)) {
                    // 有新的apk包，删除本地老的版本
                    File file = new File(ThemeStorage.DOWNLOAD_DIR + app.getPackageName() + ".apk");
                    if (file.exists()) {
                        file.delete();
                    }
                }
                ((TextView) v).setText(adapter.context.getString(R.string.common_download_percent, 0));
                // When offline, startDownload only shows a toast. The label then keeps "0%" until
                // the row is rebound.
                adapter.startDownload(app, taskKey);
            }
        } else if (!app.isResizable()) {
            // 不可调整大小，非插件
            if(label.startsWith(adapter.context.getString(R.string.drawer_download_manager_status_downloading))){
                DownloadTask downloadTask = DownloadQueue.getTask(taskKey);
                if(downloadTask != null){
                    downloadTask.pause();
                }
            } else if (adapter.context.getString(R.string.drawer_install).equals(label)) {
                File file = UpgradeListAdapter.findUpgradeFile(adapter.context, app.getPackageName(), apkPath);
                if (file != null && file.exists()) { // 有新的apk包
                    AssetApkHelper.installApk(adapter.context, file);
                } else {
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.drawer_upgrade_file_invalid, app.getSummary()), Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The same stale-file cleanup as in the locked branch, so the download writes to
                // an empty path.
                int versionCode = AssetApkHelper.getArchiveVersionCode(adapter.context, ThemeStorage.DOWNLOAD_DIR + app.getPackageName() + ".apk");
                if (UpgradeListAdapter.isUpgradeAvailable(app.getPackageName(), versionCode)) {
                    // 有新的apk包，删除本地老的版本
                    File file = new File(ThemeStorage.DOWNLOAD_DIR + app.getPackageName() + ".apk");
                    if (file.exists()) {
                        file.delete();
                    }
                }
                ((TextView) v).setText(adapter.context.getString(R.string.common_download_percent, 0));
                adapter.startDownload(app, taskKey);
            }
        }
    }

}
