/*
 * Forwards to DownloadNotification. The argument order changes on the way: detail becomes the
 * ticker text and title becomes the content title.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.PendingIntent;
import android.content.Context;

/**
 * 其它下载 (主题详情页, 场景商店) 的通知栏进度
 */
public class DownloadNotifier {

    public static void notifyProgress(Context context, int id, String detail, String title,
            PendingIntent contentIntent, int progress) {
        DownloadNotification.downloadProgressNotification(context, id, title, detail, contentIntent, progress);
    }

    public static void cancel(Context context, int id) {
        DownloadNotification.downloadCancelledNotification(context, id);
    }
}
