/*
 * Posts a notification that reports how long the device has been up, but only if the
 * "settings_communicate_boot_time" preference is on and fewer than 180 seconds have passed since
 * boot. onReceive checks the preference. showBootNotification builds the title through
 * formatElapsed and the body from resources. createPendingIntent decides what a tap opens:
 * SafeCenterActivity when the safe center is enabled, and otherwise an activity reached through a
 * custom action.
 */
package com.nd.hilauncherdev.safecenter.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.safecenter.SafeCenterActivity;

public class BootTimeReceiver extends HiBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
		SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// A missing key counts as true, so the tip is shown until the setting is explicitly turned
		// off.
		boolean isBootBroadcastTip = sp.getBoolean("settings_communicate_boot_time", true);
		if(isBootBroadcastTip){
			showBootNotification(context);
		}
	}

    /**
     * Builds the displayed duration by appending the localized second label to the number, so 45
     * becomes "45" followed by that label.
     */
    private String formatElapsed(Context context, long elapsedTime) {
        String msgText = "";

        String msgTextTime = context.getString(R.string.mybattery_digital_text_minute);
        String msgTextSecond = context.getString(R.string.mybattery_digital_text_second);

        if (elapsedTime < 60000) {
            msgText = String.valueOf(elapsedTime) + msgTextSecond;
        }else {
            msgText = String.valueOf((int)(elapsedTime/60)) + msgTextTime + String.valueOf(elapsedTime) + msgTextSecond;
        }

        return msgText;
    }

    private void showBootNotification(Context context) {

        // 开机时长（秒），只在开机180秒内提示
        long elapsedRealtime = SystemClock.elapsedRealtime()/1000;

        // elapsedRealtime counts from boot, including deep sleep, and has been cut to whole
        // seconds; at 180 or later nothing is posted.
        if(elapsedRealtime<180){
            String elapsedRealtimeText = formatElapsed(context, elapsedRealtime);

            String title = context.getString(R.string.safe_notify_boot_time_tip)+elapsedRealtimeText;
            String text = context.getString(R.string.safe_notify_boot_optimise_tip);

            final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            final Notification notification = new Notification(R.drawable.logo_mini, title, System.currentTimeMillis());
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            notification.contentIntent = createPendingIntent(context);


            notification.setLatestEventInfo(context, title, text, notification.contentIntent);

            // Posting with one fixed id makes a second post replace the earlier notification
            // instead of adding another.
            int notificationId = 7777;

            mNotificationManager.notify(notificationId, notification);

        }
    }

    private PendingIntent createPendingIntent(final Context context) {
        final Intent intent;

        if (ActivityUtils.isSafeCenterEnabled()) {
            intent = new Intent(context, SafeCenterActivity.class);
            intent.putExtra("boot_forward_page_num", 2);
        } else {
            intent = new Intent("com.nd.hilauncherdev.myphone.running.AppRunningActivity.intent");
        }

        // NEW_TASK is needed because the launch comes from a notification, not from an activity;
        // CLEAR_TOP brings an existing instance forward and finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 1 with no flags: if an equal PendingIntent already exists, the system
        // returns that one.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);

        return pendingIntent;
    }
}
