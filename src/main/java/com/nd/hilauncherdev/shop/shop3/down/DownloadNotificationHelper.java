/*
 * Thin wrappers over DownloadNotification. notificationIds is the live key set of its map, so it
 * changes as progress notifications are added, cancelled or failed.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.PendingIntent;
import android.content.Context;

import java.util.Set;

/**
 * 场景商店下载用的通知栏提示
 */
public class DownloadNotificationHelper {

    /** 正在显示的通知号 */
    public static final Set<Integer> notificationIds = DownloadNotification.notifications.keySet();

    public static void cancelNotification(Context context, int id) {
        DownloadNotification.downloadCancelledNotification(context, id);
    }

    public static void showFailedNotification(Context context, int id, String title, PendingIntent contentIntent) {
        DownloadNotification.downloadFailedNotification(context, id, title, contentIntent);
    }
}
