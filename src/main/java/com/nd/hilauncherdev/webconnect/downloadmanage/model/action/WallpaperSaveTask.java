/*
 * Background job that copies a wallpaper's cached thumbnail into the thumbnail directory under the
 * download's file name, then broadcasts a local-wallpaper notification.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.action;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.util.Map;

/**
 * 壁纸下载完成后的缩略图保存任务
 * 
 */
class WallpaperSaveTask implements Runnable {

    final WallpaperAction owner;
    private final BaseDownloadInfo info;
    private final Context context;

    WallpaperSaveTask(WallpaperAction action, BaseDownloadInfo downloadInfo, Context cx) {
        owner = action;
        info = downloadInfo;
        context = cx;
    }

    public void run() {
        Map<String, String> extraData = info.getAdditionInfo();
        String thumbUrl = extraData.get("thumbUrl");
        String destFilePath = WallpaperAction.getThumbDir() + "/" + info.fileName;
        // The source is cacheDir plus the MD5 hex of the thumbUrl extra, and the broadcast below
        // is sent whatever the copy does.
        FileUtil.copyFile(WallpaperAction.getThumbPath(thumbUrl, WallpaperAction.cacheDir), destFilePath);
        //发送广播
        context.sendBroadcast(new Intent("com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperNotify"));  
    }
}
