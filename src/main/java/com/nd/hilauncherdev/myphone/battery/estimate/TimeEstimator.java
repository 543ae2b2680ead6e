/*
 * fullTime does the sum; fullTimeNow reads the phone's live settings, turns them into pattern
 * levels and flags, and passes them on. fullTime(BatteryPattern) passes a pattern's fields in the
 * same way. Both learned values are read from SettingsPrefs on every call, so new ones apply at
 * once.
 */
package com.nd.hilauncherdev.myphone.battery.estimate;

import android.content.Context;

import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.storage.LevelConverter;

/**
 * Estimates how long the battery lasts. A full battery lasts the learned discharge time
 * ("discharge_param", in days, which BatteryParamService learns from the charge log; 1.5 days until
 * then), times the screen factor of the phone; every setting that drains the battery (see
 * BatteryUtils.getItemDrain and getFeatureDrain) shortens it: with a drain of d the time is
 * 1000 / (1000 + d) of it.
 */
public class TimeEstimator {

	private static final float DEFAULT_DISCHARGE_DAYS = 1.5f;

	/**
	 * 24 hours in milliseconds, 86,400,000.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private Context context;

	public TimeEstimator(Context context) {
		this.context = context;
	}

	/**
	 * The time a full battery lasts with the given settings, in milliseconds. The levels and
	 * switches are those of BatteryPattern.
	 */
	public long fullTime(int brightness, int timeout, int ringer, int wifi, int gprs, int sync,
			int hapticFeedback, int phone, int vibrator, int bluetooth) {
		SettingsPrefs prefs = SettingsPrefs.getInstance(context);
		float days = prefs.getFloat("discharge_param", DEFAULT_DISCHARGE_DAYS);
		// A missing screen factor counts as 1 and leaves the time unchanged.
		float screenFactor = prefs.getFloat("screen_level", 1f);
		long drain = BatteryUtils.getItemDrain("screen_bright", LevelConverter.toBrightness(brightness));
		drain += BatteryUtils.getItemDrain("auto_lock_time", LevelConverter.toTimeout(timeout));
		// ringer is a percent, scaled to 0..7 with integer division: 50 gives 350 / 100 = 3, and
		// 100 gives 7.
		drain += BatteryUtils.getItemDrain("ring_size", ringer * 7 / 100);
		if (wifi == 1) {
			drain += BatteryUtils.getFeatureDrain("wifi");
		}
		if (gprs == 1) {
			drain += BatteryUtils.getFeatureDrain("wap");
		}
		if (bluetooth == 1) {
			drain += BatteryUtils.getFeatureDrain("bluetooth");
		}
		if (vibrator == 1) {
			drain += BatteryUtils.getFeatureDrain("vibrate");
		}
		if (hapticFeedback == 1) {
			drain += BatteryUtils.getFeatureDrain("touch_vibrate");
		}
		if (sync == 1) {
			drain += BatteryUtils.getFeatureDrain("sync");
		}
		if (phone == 1) {
			// Added when phone is 1, which fullTimeNow passes while airplane mode is off.
			drain += BatteryUtils.getFeatureDrain("flyght_mode");
		}
		// Example: 1.5 days, a screen factor of 1 and a drain of 250 give 1.5 × 86,400,000 × 1000
		// / 1250 = 103,680,000 ms, that is 28.8 hours; the arithmetic is done in float and cut to
		// long.
		return (long) (days * DAY_MILLIS * screenFactor * 1000 / (1000 + drain));
	}

	/**
	 * The time a full battery lasts with the phone's current settings, in milliseconds.
	 */
	public long fullTimeNow() {
		// Each live setting is turned into the form a pattern stores, so this result and
		// fullTime(BatteryPattern) are measured the same way.
		return fullTime(LevelConverter.toBrightnessLevel(BatteryUtils.getScreenBrightness(context)),
				LevelConverter.toTimeoutLevel(BatteryUtils.getScreenOffTimeout(context)),
				LevelConverter.toRingerLevel(BatteryUtils.getRingVolume(context)),
				BatteryUtils.getWifiState(context) == 0 ? 0 : 1,
				BatteryUtils.isMobileDataEnabled(context) ? 1 : 0,
				BatteryUtils.isAutoSyncEnabled() ? 1 : 0,
				BatteryUtils.getHapticFeedback(context) == 0 ? 0 : 1,
				BatteryUtils.isAirplaneModeOn(context) ? 0 : 1,
				BatteryUtils.getVibrateSetting(context) == 0 ? 0 : 1,
				BatteryUtils.getBluetoothState(context) == 0 ? 0 : 1);
	}

	public long fullTime(BatteryPattern pattern) {
		return fullTime(pattern.brightness, pattern.timeout, pattern.ringer, pattern.wifi, pattern.gprs,
				pattern.sync, pattern.hapticFeedback, pattern.phone, pattern.vibrator, pattern.bluetooth);
	}

	/**
	 * The percent that EstimatorFacade scales a full time by.
	 */
	public int currentLevel() {
		return BatteryUtils.getBatteryLevel(context, null);
	}
}
