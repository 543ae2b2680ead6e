/*
 * Background task that queues a theme package download with the bound download service. It then
 * marks the cached theme item as DOWNLOADING and asks the activity's handler to refresh the
 * controls. First, it pauses an existing task for the same id whose state is 3, when the store
 * does not report that theme as downloaded. It then builds a fresh task. The task's addition info
 * carries the theme's id, name, category, place id, price and post URL.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import java.util.HashMap;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myshop.theme.DownloadState;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

class ThemeDownloadRunnable implements Runnable {

    final OnlineThemeDetailActivity activity;

    private final String themeId;
    private final String downloadUrl;
    private final String themeName;
    private final String categoryId;
    private final String placeId;
    private final String price;
    /**
     * The caller passes the item's icon URL here, and it is stored under the post-URL key.
     */
    private final String postUrl;

    ThemeDownloadRunnable(OnlineThemeDetailActivity activity, String themeId, String downloadUrl,
                          String themeName, String categoryId, String placeId, String price, String postUrl) {
        this.activity = activity;
        this.themeId = themeId;
        this.downloadUrl = downloadUrl;
        this.themeName = themeName;
        this.categoryId = categoryId;
        this.placeId = placeId;
        this.price = price;
        this.postUrl = postUrl;
    }

    @Override
    public void run() {
        String themeId = this.themeId;

        // Relies on the activity's service connection being non-null, which holds between
        // bindDownloadService and onDestroy.
        BaseDownloadInfo service = activity.downloadServiceConnection.getTaskInfo(themeId);

        if (service != null && service.getState() == 3) {
            if (!ThemeDownloadStore.getInstance(activity).isDownloaded(themeId)) {
                activity.downloadServiceConnection.pauseTask(themeId);
            }
        }

        service = new BaseDownloadInfo(this.themeId, DownloadFileType.FILE_THEME, downloadUrl);
        service.title = themeName;
        // The file name is the theme id plus the apt extension; for example, id 123 gives 123.apt
        // in the theme package directory.
        service.fileName = this.themeId + "." + "apt";
        service.savedDir = PandaPaths.THEME_PACKAGE_DIR + "/";

        HashMap<String, String> exts = new HashMap<String, String>();
        exts.put("download_theme_id", themeId);
        exts.put("download_theme_name", themeName);
        exts.put("download_theme_cid", categoryId);
        exts.put("download_theme_placeid", placeId);
        exts.put("download_theme_price", price);
        exts.put("download_theme_post_url", postUrl);
        service.setAdditionInfo(exts);

        // Cleared so that setupControlView shows the downloading label when the refresh message
        // arrives.
        activity.isPaused = false;

        activity.downloadServiceConnection.addTask(service);
        activity.setThemeState(this.themeId, DownloadState.DOWNLOADING);

        // 发送消息进行 UI 更新
        activity.sendMessage(OnlineThemeDetailActivity.MESSAGE_STATE_CHANGED, this.themeId);

        // 统计下载次数
        StatisticsReporter.submitEvent(activity, 8008101);
    }
}
