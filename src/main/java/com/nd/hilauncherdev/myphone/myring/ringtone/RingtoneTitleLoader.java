/*
 * Runs on a background thread, started by RingUtils.loadDefaultRingtoneTitles. It reads the titles
 * of the default ringtone, notification and alarm sounds into RingUtils' static fields with spaces
 * removed, then sends message 1003 so the handler's thread can read them. The ringtone URI comes
 * from getActualDefaultRingtoneUri, while the notification and alarm URIs come from getDefaultUri.
 * A null Ringtone leaves the earlier static value in place.
 */
package com.nd.hilauncherdev.myphone.myring.ringtone;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;

/** 获取系统默认(铃声,提示音,闹钟)铃声名字线程 */
class RingtoneTitleLoader implements Runnable {

    private final Context context;
    private final Handler handler;

    RingtoneTitleLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        final Uri ringUri = RingtoneManager.getActualDefaultRingtoneUri(this.context, RingtoneManager.TYPE_RINGTONE);
        final Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        final Ringtone defaultRingtoneRingtone = RingtoneManager.getRingtone(this.context, ringUri);
        final Ringtone defaultNotificationRingtone = RingtoneManager.getRingtone(this.context, notificationUri);
        final Ringtone defaultAlarmRingtone = RingtoneManager.getRingtone(this.context, alarmUri);
        if (defaultRingtoneRingtone != null) {
            RingUtils.ringTitle = defaultRingtoneRingtone.getTitle(this.context);
            if ((RingUtils.ringTitle != null) && (!(RingUtils.ringTitle.equals("")))) {
                // Spaces are removed, so a title "Bright Morning" is stored as "BrightMorning".
                RingUtils.ringTitle = RingUtils.ringTitle.replace(" ", "");
            }
        }
        if (defaultNotificationRingtone != null) {
            RingUtils.notificationTitle = defaultNotificationRingtone.getTitle(this.context);
            if ((RingUtils.notificationTitle != null) && (!(RingUtils.notificationTitle.equals("")))) {
                RingUtils.notificationTitle = RingUtils.notificationTitle.replace(" ", "");
            }
        }
        if (defaultAlarmRingtone != null) {
            RingUtils.alarmTitle = defaultAlarmRingtone.getTitle(this.context);
            if ((RingUtils.alarmTitle != null) && (!(RingUtils.alarmTitle.equals("")))) {
                RingUtils.alarmTitle = RingUtils.alarmTitle.replace(" ", "");
            }
        }

        // A null handler is allowed; the titles are still stored, but no one is notified.
        if( this.handler != null ) {
            this.handler.sendEmptyMessage( 1003 );
        }
    }
}
