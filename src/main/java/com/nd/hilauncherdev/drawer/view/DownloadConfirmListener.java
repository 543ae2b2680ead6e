/*
 * Handles confirmation of a widget APK download. On click it deletes an outdated copy from the
 * download directory, queues an ApkDownloadTask through ThreadUtils and reports the click. It then
 * records the expected APK path with the click time in WidgetPrefs. The task reads this listener's
 * view field for its context.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.shop.ShopHelper;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;

/**
 * 下载确认监听类
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final DrawerMainView view;

    private final Context context;
    private final WidgetItem appInfo;
    private final String fileName;

    DownloadConfirmListener(DrawerMainView view, Context context, WidgetItem appInfo, String fileName) {
        this.view = view;
        this.context = context;
        this.appInfo = appInfo;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // 如果已下载的安装文件版本较旧，则删除该文件
        int appVersion = AssetApkHelper.getArchiveVersionCode(context, ThemeStorage.DOWNLOAD_DIR
                + appInfo.getPackageName() + ".apk");
        // Only a non-negative archive version code is compared, and the item's sort order is used
        // as the newer version, e.g. sortOrder 12 against an archive at 10 deletes the file so a
        // fresh copy is downloaded.
        if (appVersion >= 0 && appInfo.getSortOrder() > appVersion) {
            ShopHelper.deleteApk(ThemeStorage.DOWNLOAD_DIR + appInfo.getPackageName() + ".apk");
        }

        // The download runs through ThreadUtils.execute rather than inline in the click handler;
        // the statistic and record below are written right away, without waiting for it.
        ThreadUtils.execute(new ApkDownloadTask(this, appInfo, fileName));
        StatisticsReporter.report(view.getContext(), 5000103,
                appInfo.getPackageName());
        // 记录下载
        final String apk = ThemeStorage.DOWNLOAD_DIR + appInfo.getPackageName() + ".apk";
        // The record is saved with a fixed event code and the click time, whether or not the
        // download later succeeds.
        WidgetPrefs.getInstance().saveInstallRecord(apk, 5000105,
                System.currentTimeMillis());
    }
}
