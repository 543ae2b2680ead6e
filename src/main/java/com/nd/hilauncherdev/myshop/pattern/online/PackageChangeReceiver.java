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
            String s = intent.getAction();
            if ("android.intent.action.PACKAGE_ADDED".equals(s) || "android.intent.action.PACKAGE_REMOVED".equals(s)) {
                String s1 = intent.getData().getSchemeSpecificPart();
                if (!StringUtils.isEmpty(s1) && s1.equalsIgnoreCase(activity.pattern.packageName)) {
                    if ("android.intent.action.PACKAGE_ADDED".equals(s)) {
                        activity.started = true;
                        activity.updateState(DownloadState.INSTALLED, -1);
                    } else {
                        String s2 = (new StringBuilder(String.valueOf(PatternHelper.getDownloadDirectory()))).append(activity.pattern.packageName).append(".apk").toString();
                        File file = new File(s2);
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
