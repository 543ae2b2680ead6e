/*
 * Handles the upgrade broadcast that LauncherSoftUpgradeHelper's notification sends. It builds a
 * download URL for the package in the extras and starts an ApkDownloadTask into
 * ThemeStorage.downloadDir, naming the apk file after the software name when one is given.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.widget.download.ApkDownloadTask;
import com.nd.hilauncherdev.plugin.PluginUtils;

public class LauncherSoftUpgradeHelper$SoftUpgradeReceiver extends HiBroadcastReceiver {
    final LauncherSoftUpgradeHelper helper;

    public LauncherSoftUpgradeHelper$SoftUpgradeReceiver(LauncherSoftUpgradeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String packageName = intent.getStringExtra("packageName");
            String softName = intent.getStringExtra("softName");
            // Rejects a missing or empty package name, and any name with '/' or '\\', because the
            // package name becomes part of a file name below.
            if (packageName != null && !"".equals(packageName) && !hasPathSeparator(packageName)) {
                String downloadUrl = PluginUtils.getDownloadUrl(context, packageName);
                // 未提供软件名称时使用包名作为文件名
                String fileName = softName == null || "".equals(softName) ? packageName
                        : softName.replace('/', '_').replace('\\', '_');
                ApkDownloadTask task = new ApkDownloadTask(downloadUrl,
                        ThemeStorage.downloadDir, packageName + ".apk", fileName
                        + ".apk");
                // deleteFiles is called before start, so the task clears its files before this
                // download begins.
                task.deleteFiles();
                task.start();
            }
        }

    }

    private static boolean hasPathSeparator(String name) {
        return name.indexOf('/') >= 0 || name.indexOf('\\') >= 0;
    }
}
