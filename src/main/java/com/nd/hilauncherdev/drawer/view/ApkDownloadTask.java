/*
 * Builds a download request for one widget item's APK and passes it to a DownloadServiceClient
 * when run; DownloadConfirmListener submits it through ThreadUtils.execute. The request is keyed
 * by the item's package name and saved in the theme download directory as package + .apk. It also
 * carries the item's summary and the icon-cache path of the item's icon.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

/**
 * Apk下载任务类
 * <p/>
 * 此任务类用于下载应用的APK文件
 */
class ApkDownloadTask implements Runnable {

    /**
     * Used only to reach the drawer view's context in run, so the listener's view must still have
     * a usable context when the task executes.
     */
    final DownloadConfirmListener parent;

    /**
     * 当前应用信息
     */
    private final WidgetItem appInfo;
    /**
     * 下载的APK文件名称
     */
    private final String fileName;

    /**
     * 构造方法
     *
     * @param info     当前的下载确认监听类，用于调用外部类信息
     * @param appInfo  当前应用信息
     * @param fileName 下载的APK的文件名称
     */
    ApkDownloadTask(DownloadConfirmListener info, WidgetItem appInfo, String fileName) {
        this.parent = info;
        this.appInfo = appInfo;
        this.fileName = fileName;
    }

    /**
     * 启动下载任务
     */
    @Override
    public void run() {
        ApkDownloadInfo downloadinfo = new ApkDownloadInfo(appInfo.getPackageName(),
                fileName);
        // Replaces whatever file name the ApkDownloadInfo constructor set, so the saved file is
        // always package + .apk, e.g. com.a.b.apk; the fileName argument only reaches that
        // constructor.
        downloadinfo.fileName = appInfo.getPackageName() + ".apk";
        downloadinfo.savedDir = ThemeStorage.DOWNLOAD_DIR;
        downloadinfo.summary = appInfo.getSummary();
        // Icon path is ICON_DIR + package + .png, e.g. ICON_DIR + com.a.b.png, matching how icons
        // are named in the icon cache directory.
        downloadinfo.iconPath = IconCacheConfig.ICON_DIR + appInfo.getPackageName() + ".png";
        DownloadServiceClient downloadClient = new DownloadServiceClient(parent.view.getContext());
        downloadClient.addTask(downloadinfo);
    }

}
