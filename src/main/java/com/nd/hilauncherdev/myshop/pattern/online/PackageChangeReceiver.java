/*
 * Keeps the details page in step with installs and removals of the shown pattern's own package.
 * onReceive narrows package added or removed broadcasts down to the package name held in
 * activity.pattern. It then sets the activity's started flag and calls updateState with a progress
 * of -1.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.myshop.pattern.helper.PatternHelper;

import java.io.File;

/**
 * 接收包被安装和卸载的广播
 */
class PackageChangeReceiver extends BroadcastReceiver {

    final OnlinePatternDetailActivity activity;

    PackageChangeReceiver(OnlinePatternDetailActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if ("android.intent.action.PACKAGE_ADDED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action)) {
                // A package broadcast carries the package name as the scheme-specific part of its
                // data URI, so package:com.a gives com.a.
                String packageName = intent.getData().getSchemeSpecificPart();
                // The comparison ignores case, and activity.pattern must already be loaded because
                // its packageName is read here.
                if (!StringUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(activity.pattern.packageName)) {
                    if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                        // started is set before the INSTALLED update, and
                        // PatternDownloadStateReceiver drops every download broadcast while it is
                        // true.
                        activity.started = true;
                        activity.updateState(DownloadState.INSTALLED, -1);
                    } else {
                        // After a removal the page goes to FINISHED if the downloaded file, named
                        // packageName plus .apk in the pattern download directory, is still on
                        // disk, and to NONE otherwise.
                        String apkPath = (new StringBuilder(String.valueOf(PatternHelper.getDownloadDirectory()))).append(activity.pattern.packageName).append(".apk").toString();
                        File file = new File(apkPath);
                        if (file.exists()) {
                            activity.updateState(DownloadState.FINISHED, -1);
                        } else {
                            activity.updateState(DownloadState.NONE, -1);
                        }
                        activity.started = false;
                    }
                }
            }
        }
    }
}
