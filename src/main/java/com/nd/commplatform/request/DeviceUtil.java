/*
 * Reads device and SIM details through TelephonyManager and the screen size through
 * DisplayMetrics. It keeps the server's public key in SessionState.phoneKey and in private
 * SharedPreferences. The SIM getters catch exceptions and return null, so callers must handle
 * null. getKeyBytes reloads the saved key only while none is in memory.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.Random;

/**
 * What the account platform reads of the device: its ids, its SIM, its screen, and the public key
 * the server last sent.
 */
public final class DeviceUtil {

	private static final String PREFS = "nd_platform_device";

	private static final String DEFAULT_KEY = "ENCRYPTION_KEY";

	private static final Random random = new Random();

	private DeviceUtil() {
	}

	/**
	 * The platform's keys and names stand hidden in the code; they are passed on as they stand,
	 * not decoded.
	 */
	public static String decode(String hidden) {
		return hidden;
	}

	private static TelephonyManager telephony(Context context) {
		// A null context gives null here; each getter then returns null, and isSimReady returns
		// false.
		return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The subscriber id of the SIM, or null when it can't be read. */
	public static String getDeviceId(Context context) {
		try {
			TelephonyManager tm = telephony(context);
			return tm == null ? null : tm.getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	/** The device id (IMEI), or null when it can't be read. */
	public static String getUdid(Context context) {
		try {
			TelephonyManager tm = telephony(context);
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/** The serial number of the SIM, or null when it can't be read. */
	public static String getSimNumber(Context context) {
		try {
			TelephonyManager tm = telephony(context);
			return tm == null ? null : tm.getSimSerialNumber();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The line number the SIM reports, which may be null or empty; any exception also gives null.
	 */
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = telephony(context);
			return tm == null ? null : tm.getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * True only when a TelephonyManager exists and the SIM state is READY; unlike the getters,
	 * this method doesn't catch exceptions.
	 */
	public static boolean isSimReady(Context context) {
		TelephonyManager tm = telephony(context);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** Maker, model and Android version. */
	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	public static int getPrimaryMetric(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width in pixels in the current orientation, so it swaps with the height when the device
		// turns.
		return metrics.widthPixels;
	}

	public static int getSecondaryMetric(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/** Keeps the public key the server sent, for this run and the next. */
	public static void savePublicKey(Context context, String key) {
		// The in-memory key is updated even with a null context; only the preferences write is
		// skipped then. commit writes synchronously.
		SessionState.phoneKey = key;
		if (context != null)
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("PubKey", key).commit();
	}

	/** The server's public key, else the built-in one. */
	public static String getEncryptKey() {
		// Doesn't read the saved preferences; getKeyBytes loads them first when the key isn't in
		// memory.
		return SessionState.phoneKey == null ? DEFAULT_KEY : SessionState.phoneKey;
	}

	public static byte[] getKeyBytes(Context context) {
		// The saved key is read only while none is in memory. On a fresh install the preferences
		// hold nothing, so phoneKey stays null and the built-in key's bytes are returned.
		if (SessionState.phoneKey == null && context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			SessionState.phoneKey = prefs.getString("PubKey", null);
		}
		// getBytes uses the platform's default charset.
		return getEncryptKey().getBytes();
	}

	/** A random letter or digit. */
	public static int randomCode() {
		String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Returns the character's code, not its index: 'A' gives 65 and '0' gives 48.
		return chars.charAt(random.nextInt(chars.length()));
	}

	public static Bitmap decodeBitmap(byte[] data) {
		// BitmapFactory gives null for bytes it can't decode.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** Deletes what the platform left in its temporary folder on the SD card. */
	public static void clearTempFiles() {
		File dir = new File(Environment.getExternalStorageDirectory(), "ndcommplatform/temp");
		File[] files = dir.listFiles();
		// listFiles gives null when the folder is missing or can't be read.
		if (files == null)
			return;
		// Only the folder's direct entries are deleted; File.delete fails on a folder that still
		// holds files, so such a folder stays.
		for (File file : files)
			file.delete();
	}
}
