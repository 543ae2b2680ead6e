/*
 * Runnable that queues a download of the assistant apk with the activity's download manager and
 * then posts a grid redraw to the activity's handler. The download URL comes from statistics
 * settings, with a built-in fallback used when that setting is empty.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.statistics.StatisticsSettings;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;

/**
 * 下载安装助手线程
 *
 */
class DownloadAssistantRunnable implements Runnable {

    final AppMarketSubjectActivity activity;

    DownloadAssistantRunnable(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 下载手机助手
        String downloadUrl = StatisticsSettings.getAssistantUrl(activity.context);

        // An empty configured URL is replaced by the fixed fallback address.
        if (StringUtils.isEmpty((CharSequence) downloadUrl)) {
            downloadUrl = "http://dl.example/business/soft/assistant_Andphone167.apk";
        }
        // The same URL is passed as both constructor arguments of the download info.
        ApkDownloadInfo downloadData = new ApkDownloadInfo(downloadUrl, downloadUrl);
        String fileName = FileUtil.getFileName(downloadUrl, true);
        // If the name FileUtil derives from the URL does not end in .apk, a fixed apk file name is
        // used, so the saved file always has that extension.
        downloadData.fileName = !fileName.endsWith(".apk")
            ? "com.dragon.android.pandaspace.apk" : fileName;
        downloadData.savedDir = AppMarketUtils.downloadDir;
        downloadData.title = activity.context.getString(R.string.app_market_assistant_title);
        // 助手的icon
        downloadData.iconPath = "drawable:logo_91assist";
        activity.downloadManager.addTask(downloadData);
        // The redraw is posted instead of done here, so it runs on the handler's thread after the
        // task has been queued.
        activity.handler.post(new InvalidateRunnable(this));
    }

}
