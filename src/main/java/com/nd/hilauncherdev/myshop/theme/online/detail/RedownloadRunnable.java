/*
 * Task that restarts a theme download. It reads the task's info, pauses the task, clears progress,
 * size and state, and adds the info back to the download service. If no info is stored, the theme
 * falls back to STOP. Either way a state-changed message follows.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import com.nd.hilauncherdev.myshop.theme.DownloadState;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 重新下载: 停下原来的任务, 清掉进度后再交给下载服务
 */
class RedownloadRunnable implements Runnable {

    final OnlineThemeDetailActivity activity;

    private final String taskId;

    private final String themeId;

    RedownloadRunnable(OnlineThemeDetailActivity activity, String taskId, String themeId) {
        this.activity = activity;
        this.taskId = taskId;
        this.themeId = themeId;
    }

    @Override
    public void run() {
        BaseDownloadInfo info = activity.downloadServiceConnection.getTaskInfo(taskId);
        activity.downloadServiceConnection.pauseTask(taskId);
        if (info != null) {
            info.progress = 0;
            info.downloadSize = null;
            info.setState(null);
            activity.downloadServiceConnection.addTask(info);
            // The screen shows downloading at zero right away, before any progress broadcast
            // arrives.
            activity.updateThemeState(themeId, 0, DownloadState.DOWNLOADING);
        } else {
            activity.updateThemeState(themeId, 0, DownloadState.STOP);
        }
        activity.sendMessage(OnlineThemeDetailActivity.MESSAGE_STATE_CHANGED, themeId);
    }
}
