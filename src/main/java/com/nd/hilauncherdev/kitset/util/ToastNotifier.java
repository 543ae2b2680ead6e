/*
 * Shows short and long toasts, a toast limited to one per three seconds, and three variants of an
 * auto-cancelling notification built with the legacy Notification constructor and
 * setLatestEventInfo. The notification variants differ in whether the tap intent is sent as a
 * broadcast or starts an activity, and in how sound is configured. Each notification is posted
 * with its title string resource id as its id, so posting again with the same title replaces the
 * earlier one.
 */
package com.nd.hilauncherdev.kitset.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Toast提示工具
 */
public class ToastNotifier {
	
	/**
	 * Time of the last throttled toast, shared by every caller of showToastThrottled; 0 means none
	 * has been shown yet.
	 */
	private static long lastToastTime = 0;

	/**
	 * 显示Toast提示
	 * @param context
	 * @param resId 文字资源
	 */
	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

    public static void showNotification(Context context, int smallIcon, int titleStringId, int contentStringId, Intent intent) {
        //增加Notification
        NotificationManager notification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification(smallIcon, context.getString(titleStringId), System.currentTimeMillis());
        // The tap intent is delivered as a broadcast, so it must target a receiver, unlike the two
        // variants below that start an activity. FLAG_UPDATE_CURRENT replaces the extras of an
        // existing PendingIntent with request code 0.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // AUTO_CANCEL removes the notification when the user taps it.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.setLatestEventInfo(context, context.getResources().getString(titleStringId), context.getString(contentStringId), contentIntent);
        notification.notify(titleStringId, n);
    }

    public static void showNotificationWithSound(Context context, int smallIcon, int titleStringId, int contentStringId, Intent intent, Uri sound) {
        NotificationManager notification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification(smallIcon, context.getString(titleStringId), System.currentTimeMillis());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.setLatestEventInfo(context, context.getResources().getString(titleStringId), context.getString(contentStringId), contentIntent);
        // A null sound leaves the notification without a custom sound.
        if(sound != null) {
            n.sound = sound;
        }
        notification.notify(titleStringId, n);
    }

    public static void showNotificationWithDefaults(Context context, int smallIcon, int titleStringId, int contentStringId, Intent intent, boolean setDefault) {
        NotificationManager notification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification(smallIcon, context.getString(titleStringId), System.currentTimeMillis());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.setLatestEventInfo(context, context.getResources().getString(titleStringId), context.getString(contentStringId), contentIntent);
        // When setDefault is true, the system default sound and vibration are used.
        if(setDefault) {
            n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        }
        notification.notify(titleStringId, n);
    }
	
	/**
	 * 显示Toast提示
	 * @param context
	 * @param text 提示文字（字符串）
	 */
	public static void showToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示Toast提示
	 * @param context
	 * @param resId 文字资源
	 */
	public static void showLongToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

    // 3秒内不重复显示
    public static void showToastThrottled(Context context, int messageResId) {
        // The first call always shows the toast and records the time. Later calls within 3000 ms
        // of the last shown toast are dropped without updating the time: with a toast shown at
        // 10000, a call at 12000 is skipped and a call at 13500 is shown.
        if (lastToastTime == 0) {
            lastToastTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastToastTime < 3000) {
                return;
            }
        }
        Toast.makeText(context, context.getString(messageResId), Toast.LENGTH_SHORT).show();
        lastToastTime = System.currentTimeMillis();
    }
}
