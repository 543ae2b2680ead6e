/*
 * Builds and posts download notifications keyed by an integer id. A static map keeps the progress
 * notifications now shown: a progress call adds the id, while cancel and failure remove it.
 * DownloadNotificationHelper exposes the map's key set.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.nd.android.pandahome.hd.R;

import java.util.HashMap;

/**
 * 主题下载的通知栏提示: 进度, 暂停, 失败
 */
class DownloadNotification {

    /** 正在显示的下载通知, 以通知号为键 */
    static final HashMap<Integer, Notification> notifications = new HashMap<Integer, Notification>();

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static void downloadProgressNotification(Context context, int id, String title, String ticker,
            PendingIntent contentIntent, int progress) {
        // Ongoing, so the user cannot swipe it away; the maximum is 100, and progress is both the
        // bar value and the "N%" text.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .build();
        notifications.put(Integer.valueOf(id), notification);
        // Posting under the same id replaces the earlier notification, so each percent step
        // updates one entry.
        manager(context).notify(id, notification);
    }

    static void downloadCancelledNotification(Context context, int id) {
        notifications.remove(Integer.valueOf(id));
        manager(context).cancel(id);
    }

    static void downloadFailedNotification(Context context, int id, String title, PendingIntent contentIntent) {
        notifications.remove(Integer.valueOf(id));
        // Reuses the download's id, so the error replaces the progress notification; it is
        // auto-cancel and is no longer tracked in the map.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.shop_download_failed))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        manager(context).notify(id, notification);
    }
}
