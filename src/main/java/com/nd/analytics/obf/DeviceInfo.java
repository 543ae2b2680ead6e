/*
 * Returns a device id, preferring the telephony device id and falling back to the secure Android
 * id.
 */
package com.nd.analytics.obf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The id the statistics know this device by: its IMEI, else its Android id.
 */
final class DeviceInfo {

	private DeviceInfo() {
	}

	static String getDeviceId(Context context) {
		if (context == null)
			return null;
		String id = null;
		// Any failure here, including a refused permission, counts as no id, so the fallback runs.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			id = null;
		}
		if (id == null || id.length() == 0)
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id;
	}
}
