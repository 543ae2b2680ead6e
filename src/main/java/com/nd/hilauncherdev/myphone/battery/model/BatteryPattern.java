/*
 * The fields are public and unchecked; applyTo is the only behaviour. It writes the settings in a
 * fixed order: brightness, timeout, ring volume with vibrate, Wi-Fi, and mobile data. Sync, haptic
 * feedback and Bluetooth follow together, with airplane mode last. Each group has its own try
 * block. Serializable lets a pattern be put in an Intent or Bundle.
 */
package com.nd.hilauncherdev.myphone.battery.model;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.storage.LevelConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A battery saving pattern: a stored set of system settings (a row of mode_inf) that can be
 * applied at once. brightness, timeout and ringer hold LevelConverter levels; the other settings
 * are 1 for on and 0 for off, and phone is 1 when airplane mode is off.
 */
public class BatteryPattern implements Serializable {

	public int id;

	/**
	 * The key of a built-in pattern, such as "super" or "alarm".
	 */
	public String name;

	/**
	 * The name that is shown.
	 */
	public String locName;

	/**
	 * The description that is shown.
	 */
	public String extra;

	public boolean editable;

	public boolean used;

	public boolean special;

	/**
	 * Whether the phone's settings are those of this pattern now.
	 */
	public boolean checked;

	public int brightness;

	public int timeout;

	public int ringer;

	public int wifi;

	public int gprs;

	public int sync;

	public int hapticFeedback;

	public int phone;

	public int vibrator;

	public int bluetooth;

	/**
	 * The PowerSettingItems of the pattern being edited, which PatternManager saves.
	 */
	public List items = new ArrayList();

	/**
	 * Sets every setting of the pattern on the phone. A setting the system refuses is left as it
	 * is and the others are still set.
	 */
	public void applyTo(Context context) {
		try {
			// Level 0 means automatic brightness; any other level first switches to manual mode,
			// then sets the converted value so that it takes effect.
			if (brightness == 0) {
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			} else {
				Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				BatteryUtils.setScreenBrightness(context, LevelConverter.toBrightness(brightness));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			BatteryUtils.setScreenOffTimeout(context, LevelConverter.toTimeout(timeout));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// ringer is a percent of the ring stream's maximum: with a maximum of 7, 60 gives 420
			// / 100 = 4.
			BatteryUtils.setRingVolume(context, ringer * audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 100);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					vibrator == 1 ? AudioManager.VIBRATE_SETTING_ON : AudioManager.VIBRATE_SETTING_OFF);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			BatteryUtils.setWifiEnabledExclusive(context, wifi == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			BatteryUtils.toggleMobileData(context, gprs == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These three calls share one try block, so an exception in one skips the calls after it
		// in this block.
		try {
			BatteryUtils.setAutoSync(context, sync == 1);
			BatteryUtils.setHapticFeedback(context, hapticFeedback == 1);
			BatteryUtils.setBluetoothEnabled(context, bluetooth == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Airplane mode is switched only when it differs from the target, where phone 0 means
			// on, so an unchanged state sends no toggle.
			if (BatteryUtils.isAirplaneModeOn(context) != (phone == 0)) {
				BatteryUtils.setAirplaneMode(context, phone == 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
