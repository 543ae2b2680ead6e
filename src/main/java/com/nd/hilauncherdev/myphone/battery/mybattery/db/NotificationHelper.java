/*
 * Returns the sound as URI text: AppPrefs is read first, and RingtoneManager only when nothing is
 * stored there.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.db;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * The sound of the battery notices.
 */
public class NotificationHelper {

	/**
	 * The sound picked in the battery settings, else the phone's notification sound, or null when
	 * none is set.
	 */
	public static String getNotificationSound(Context context) {
		String ring = AppPrefs.getInstance(context).getString("SettingBatteryRing", null);
		if (ring != null) {
			return ring;
		}
		// This is null when the phone has no notification sound set, hence the check below.
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
		return uri == null ? null : uri.toString();
	}
}
