/*
 * Broadcast receiver that maps download and install broadcasts onto the detail activity's theme
 * state. Download broadcasts are dropped unless their identification extra matches the activity's
 * theme id. Install broadcasts are not filtered by theme. Every non-null action, including
 * unrecognised ones, ends with a state-changed message.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myshop.theme.DownloadState;

/**
 * 主题下载与安装的广播: 是当前主题时更新它的状态与进度, 再刷新按钮.
 * 下载状态 0 为下载中, 1 为暂停, 3 为已下载 (等待安装).
 */
class DownloadStateReceiver extends BroadcastReceiver {

    final OnlineThemeDetailActivity activity;

    DownloadStateReceiver(OnlineThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String themeId = activity.themeId;
        // Nothing happens until the activity has a theme id.
        if (themeId == null || action == null)
            return;
        if ("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE".equals(action)) {
            if (!themeId.equals(intent.getStringExtra("identification")))
                return;
            // A missing state extra gives -1, which resets the theme to STOP like any unlisted
            // value.
            int state = intent.getIntExtra("state", -1);
            int progress = intent.getIntExtra("progress", 0);
            if (state == 0)
                activity.updateThemeState(themeId, progress, DownloadState.DOWNLOADING);
            else if (state == 1)
                activity.updateThemeState(themeId, progress, DownloadState.PAUSE);
            else if (state == 3)
                activity.updateThemeState(themeId, 100, DownloadState.WAIT_FOR_INSTALLING);
            else
                activity.updateThemeState(themeId, 0, DownloadState.STOP);
        } else if ("nd.pandahome.hd.download.theme.apt.install.start".equals(action)) {
            // Only install start uses setThemeState, which takes no progress; the other branches
            // pass progress explicitly.
            activity.setThemeState(themeId, DownloadState.INSTALLING);
        } else if ("nd.pandahome.hd.download.theme.apt.install.success".equals(action)) {
            activity.updateThemeState(themeId, 0, DownloadState.INSTALLED);
        } else if ("nd.pandahome.hd.download.theme.apt.install.failure".equals(action)) {
            activity.updateThemeState(themeId, 0, DownloadState.STOP);
        }
        activity.sendMessage(OnlineThemeDetailActivity.MESSAGE_STATE_CHANGED, themeId);
    }
}
