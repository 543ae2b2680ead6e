/*
 * Static helpers that read device, build, package, network and locale facts from Android system
 * services and Build fields, plus checks for particular phone models and makers. Most model checks
 * match substrings of getModelName or getManufacturer inside a catch-all, so a null field gives
 * false instead of throwing. The only mutable shared state is the public useHimPrefix flag, which
 * changes what getModelName returns. Package lookups go through the PackageManager and fall back
 * to a default on failure, and isVersionLower compares dotted version strings part by part using
 * the private splitString helper. getOperatorCode combines isWifiConnected and getSubscriberId
 * into one code.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设备参数相关工具类
 */
public class TelephoneUtil {

	/**
	 * When true, getModelName adds a "HIM_" prefix; the model checks below still match because
	 * they search with contains.
	 */
	public static boolean useHimPrefix = false;

	/**
	 * 获得设备机型信息
	 */
	public static String getModelName() {
		// For example, MODEL "MI 2" becomes "HIM_MI 2".
		if (TelephoneUtil.useHimPrefix) {
			return "HIM_" + Build.MODEL;
		}
		return Build.MODEL;
	}

	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 获取指定包名的版本名称
	 */
	public static String getVersionName(Context context, String packageName) {
		// Stays "" if the package is not installed or the lookup throws; the error is only logged.
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			versionName = pi.versionName;
		} catch (Exception e) {
			Log.e("TelephoneUtil", e.toString());
		}
		return versionName;
	}

	/**
	 * Splits on every occurrence of ch without regex; empty pieces before or between separators
	 * are kept, but a trailing empty piece is dropped, e.g. "1..2." gives ["1", "", "2"].
	 */
	private static List splitString(String str, char ch) {
		List list = new ArrayList();
		char[] sub = str.toCharArray();
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < sub.length; i++) {
			if (ch == sub[i]) {
				list.add(s.toString());
				s = new StringBuffer();
			} else {
				s.append(sub[i]);
			}
		}
		if (s.length() > 0) {
			list.add(s.toString());
		}
		return list;
	}

	/**
	 * 判断第二个参数的版本是否低于第一个参数的版本
	 */
	public static boolean isVersionLower(String version2, String version1) {
		// A null argument returns false before the leading "v" is stripped.
		if (version1 == null || version2 == null) {
			return false;
		}
		// Strips one leading v or V from each side, so "V1.2" compares as "1.2".
		if (version1.toLowerCase().startsWith("v")) {
			version1 = version1.substring(1, version1.length());
		}
		if (version2.toLowerCase().startsWith("v")) {
			version2 = version2.substring(1, version2.length());
		}

		if (version1 == null || version2 == null) {
			return false;
		}
		if (version1.trim().length() == 0 || version2.trim().length() == 0) {
			return false;
		}
		try {
			// The first differing numeric part decides, so isVersionLower("1.2", "1.10") compares
			// 10 with 2 and returns false; a version that matches the other as a shorter prefix
			// counts as lower, so isVersionLower("1.2.1", "1.2") returns true.
			List v1 = splitString(version1.trim(), '.');
			List v2 = splitString(version2.trim(), '.');
			for (int i = 0; i < v1.size(); i++) {
				// version1 has more parts than version2 and all shared parts are equal, e.g.
				// "1.2.1" against "1.2", so version1 is not lower.
				if (i > v2.size() - 1)
					return false;
				// A non-numeric or empty part, such as "1.2b" or "1..2", throws
				// NumberFormatException and the catch returns false.
				Integer integer1 = Integer.parseInt(((String) v1.get(i)).trim());
				Integer integer2 = Integer.parseInt(((String) v2.get(i)).trim());
				if (integer1.intValue() < integer2.intValue()) {
					return true;
				} else if (integer1.intValue() > integer2.intValue()) {
					return false;
				}

			}
			// All compared parts are equal: version1 is lower only if version2 has extra parts,
			// and identical versions return false.
			if (v1.size() < v2.size()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取指定包名的版本编号
	 */
	public static int getVersionCode(Context context, String packageName) {
		// Stays 0 when the package cannot be found or the lookup throws.
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			pi = pm.getPackageInfo(packageName, PackageManager.GET_INSTRUMENTATION);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			Log.e("TelephoneUtil", e.toString());
		}
		return versionCode;
	}

	public static String getAndroidVersionName() {
		// Any SDK level not listed, including newer ones, reports the release string; a parse failure reports "2.1".
		String result = "2.1";
		try {
			// Build.VERSION.SDK is a string; each listed level maps to one fixed name, e.g. level
			// 10 returns "2.3.3" whatever RELEASE says.
			int i = Integer.parseInt(Build.VERSION.SDK);
			switch (i) {
			case 3:
				result = "1.5";
				break;
			case 4:
				result = "1.6";
				break;
			case 5:
				result = "2.0";
				break;
			case 6:
				result = "2.0.1";
				break;
			case 7:
				result = "2.1";
				break;
			case 8:
				result = "2.2";
				break;
			case 9:
				result = "2.3";
				break;
			case 10:
				result = "2.3.3";
				break;
			case 11:
				result = "3.0";
				break;
			case 12:
				result = "3.1";
				break;
			case 13:
				result = "3.2";
				break;
			case 14:
				result = "4.0";
				break;
			case 15:
				result = "4.0.3";
				break;
			case 16:
				result = "4.1.1";
				break;
			case 17:
				result = "4.2";
				break;
			default:
				result = Build.VERSION.RELEASE;
				break;
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static String getSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String number = tm.getSubscriberId();
		// A null id is returned as "", so getOperatorCode can test its length without a null
		// check.
		if (number == null) {
			return "";
		}
		return number;
	}

	public static String getAppVersionName(Context context) {
		return getVersionName(context, context.getPackageName());
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static int getSdkVersion() {
		// Falls back to 7 if the SDK string cannot be parsed.
		int i = 7;
		try {
			i = Integer.parseInt(Build.VERSION.SDK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int getAppVersionCode(Context context) {
		return getVersionCode(context, context.getPackageName());
	}

	public static String getCpuAbis() {
		String cpuabi = Build.CPU_ABI;
		// A missing or blank primary ABI becomes "" before the second ABI is appended.
		if (cpuabi == null || cpuabi.trim().length() == 0) {
			cpuabi = "";
		}
		try {
			// CPU_ABI2 is read by reflection so the method still runs where the Build class lacks
			// the field; the resulting NoSuchFieldException is swallowed and only CPU_ABI is
			// returned.
			Class build = Build.class;
			Field field_abi2 = build.getField("CPU_ABI2");
			Object cpuobj2 = field_abi2.get(null);

			String cpuabi2 = null;
			if (cpuobj2 != null) {
				cpuabi2 = cpuobj2.toString();
			}
			if (cpuabi2 == null || cpuabi2.trim().length() == 0) {
				cpuabi2 = null;
			}

			// The result is "abi" or "abi,abi2", e.g. "armeabi-v7a,armeabi"; with a blank first
			// ABI it starts with the comma.
			if (cpuabi2 != null) {
				cpuabi += "," + cpuabi2;
			}
		} catch (Exception e) {
		}
		return cpuabi;
	}

	/**
	 * Synchronized on the TelephoneUtil class; true only when an active network exists and reports
	 * both available and connected, false when the connectivity service is missing.
	 */
	public static synchronized boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isAvailable() && ni.isConnected()) {
				return true;
			}
		}
		return false;
	}

	public static void logDeviceInfo() {

		Log.i("TelephoneUtil", "MachineName:" + TelephoneUtil.getModelName());
		// Resolution and density come from the ScreenMetrics singleton, not from a Context.
		Log.i("TelephoneUtil", "Resolution WxH:" + ScreenMetrics.getInstance().getResolution()[0] + ":"
				+ ScreenMetrics.getInstance().getResolution()[1]);
		Log.i("TelephoneUtil", "Densit:" + ScreenMetrics.getInstance().getDensity());
		Log.i("TelephoneUtil", "DensityDpi:" + ScreenMetrics.getInstance().getDisplayMetrics().densityDpi);

	}

	/**
	 * 获取wifi网络连接状态
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Checks only that the active network is available, not connected, then compares its type
		// with TYPE_WIFI; the active network info is fetched again for each test.
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()) {
			return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
		} else {
			return false;
		}
	}

	/**
	 * 获取屏幕分辨率
	 */
	public static String getScreenResolution(Context context) {
		// Uses the application context's default display; the result is width, "x", then height in
		// pixels, e.g. "720x1280".
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		return new StringBuilder(String.valueOf(width)).append("x")
				.append(height).toString();
	}

	/**
	 * 检测Android手机是否root
	 */
	public static boolean isRooted() {
		boolean root = false;
		try {
			// Root is judged only by an su binary existing in either of two system directories; an
			// exception from exists() leaves the result false.
			if ((!new File("/system/bin/su").exists())
					&& (!new File("/system/xbin/su").exists())) {
				root = false;
			} else {
				root = true;
			}
		} catch (Exception e) {
		}
		return root;
	}

	/**
	 * 获取语言
	 */
	public static String getLanguage() {

		// Uses the JVM default locale, unlike isChineseLocale, which reads the locale from the
		// context's resource configuration.
		return Locale.getDefault().getLanguage();

	}

	public static int[] getScreenSize(Context context) {
		// Returns a new {width, height} array of default-display pixels on each call.
		int[] screenSize = { 0, 0 };
		if (screenSize[0] == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) context.getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			screenSize[0] = dm.widthPixels;
			screenSize[1] = dm.heightPixels;
		}
		return screenSize;
	}

	/**
	 * 判断是否小米2手机
	 */
	public static boolean isMi2() {
		boolean result = false;
		try {
			// Substring match, so any model containing "MI 2", such as "MI 2S", also matches; the
			// catch turns a null model into false.
			result = TelephoneUtil.getModelName().contains("MI 2");
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean isChineseLocale(Context context) {
		return context.getResources().getConfiguration().locale
				.getLanguage().equals("zh");
	}
	
	public static String getMacAddress(Context context) {
		return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getMacAddress();
	}
	/**
	 * 判断是否小米1或小米2手机
	 */
	public static boolean isMiOne() {
		boolean result = false;
		try {
			// Despite the name, returns true for both "MI-ONE" and "MI 2" model strings.
			if (TelephoneUtil.getModelName().contains("MI-ONE")
					|| TelephoneUtil.getModelName().contains("MI 2"))
				result = true;
		} catch (Exception e) {
		}
		return result;
	}

	public static String getNetworkTypeName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
		// Type name of the active network, or "unknown" when there is none or it has no name.
		if (info != null && info.getTypeName() != null)
			return info.getTypeName();
		else
			return "unknown";
	}
	/**
	 * 判断是否htc A510e手机
	 */
	public static boolean isHtcA510e() {
		boolean result = false;
		try {
			result = TelephoneUtil.getModelName().contains("HTC A510e");
		} catch (Exception e) {
		}
		return result;
	}
	
	
	public static String getOperatorCode(Context context) {
		// getSubscriberId never returns null, so the null branch below is not reached; a short or
		// empty id falls to the length check.
		String imsi = getSubscriberId(context);
		String oprCode = "0";
		// Wi-Fi takes precedence over the SIM: a Wi-Fi connection always yields "10".
		if (isWifiConnected(context)) {
			oprCode = "10";
		} else if (imsi == null) {
			oprCode = "0";
		} else {
			// Characters 3 and 4 of the IMSI follow the three-digit country code; an IMSI starting
			// "46001" gives "01" and code "31". Any other pair, or an id of five characters or
			// fewer, leaves "0".
			if (imsi.length() > 5) {
				String operator = imsi.substring(3, 5);
				if (operator.equals("00") || operator.equals("02")) {
					oprCode = "53";
				} else if (operator.equals("01")) {
					oprCode = "31";
				} else if (operator.equals("03")) {
					oprCode = "32";
				}
			} else
				oprCode = "0";
		}
		return oprCode;
	}

	
	public static boolean isSamsungNote() {
		boolean result = false;
		try {
			if (TelephoneUtil.getModelName().contains("GT-N71")
					|| TelephoneUtil.getModelName().contains("SCH-N719"))
				result = true;
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * 判断是否htc 802手机
	 */
	public static boolean isHtc802() {
		boolean result = false;
		try {
			result = TelephoneUtil.getModelName().contains("HTC 802");
		} catch (Exception e) {
		}
		return result;
	}
	
	
	
	/**
	 * 判断是否OPPO Android42 手机
	 */
	public static boolean isOppoAndroid42() {
		boolean result = false;
		try {
			String manufacturer = TelephoneUtil.getManufacturer();
			// The version name comes from the SDK-level mapping, where level 17 yields "4.2"; the
			// maker test ignores case.
			String androidVersion = TelephoneUtil.getAndroidVersionName();
			if ("OPPO".equalsIgnoreCase(manufacturer)) {
				if ("4.2".equals(androidVersion)) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
	
	
	/**
	 * 判断是否为系统2.3.5的AMOI N79+手机
	 */
	public static boolean isAmoiDevice() {
		boolean result = false;
		try {
			// Requires both the model substring and the exact release string "2.3.5".
			if (TelephoneUtil.getModelName().contains("AMOI_N79+") && Build.VERSION.RELEASE.equals("2.3.5")) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	
	
	
	/**
	 * 判断是否为Alps手机
	 */
	public static boolean isAlpsDevice() {
		boolean result = false;
		try {
			// Matches on either model substring or a case-insensitive maker name; if no model test
			// matches and the manufacturer is null, the catch gives false.
			if (TelephoneUtil.getModelName().contains("R805") 
					|| TelephoneUtil.getModelName().contains("T703")
					|| TelephoneUtil.getManufacturer().equalsIgnoreCase("alps")) {
				result = true;
			}

		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 判断是否为vivo
	 */
	public static boolean isVivo() {
		boolean result = false;
		try {
			// The model test is case-sensitive ("vivo") while the maker test ignores case.
			if (TelephoneUtil.getModelName().contains("vivo") 
					|| TelephoneUtil.getManufacturer().equalsIgnoreCase("BBK")) {
				result = true;
			}

		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 判断是否w700手机
	 */
	public static boolean isW700() {
		boolean result = false;
		try {
			result = TelephoneUtil.getModelName().contains("W700");
		} catch (Exception e) {
		}
		return result;
	}
	
	
	/**
	 * 判断是否 coolpad 手机
	 */
	public static boolean isCoolpad() {
		boolean result = false;
		try {
			// Same pattern: case-sensitive model substring or case-insensitive maker name.
			if (TelephoneUtil.getModelName().contains("Coolpad") 
					|| TelephoneUtil.getManufacturer().equalsIgnoreCase("YuLong")) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	public static boolean isLenovo() {
		boolean result = false;
		try {
			// Both fields are lowercased, so any casing of "lenovo" in model or maker matches.
			if (TelephoneUtil.getModelName().toLowerCase().contains("lenovo")
					|| TelephoneUtil.getManufacturer().toLowerCase().contains("lenovo")) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	public static boolean isMotorola() {
		boolean result = false;
		try {
			if (TelephoneUtil.getManufacturer().toLowerCase().contains("motorola")) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean isSony() {
		boolean result = false;
		try {
			String manufacturer = TelephoneUtil.getManufacturer();
			// Only exact case-insensitive maker names match; a maker string that merely contains
			// one of them does not.
			if (manufacturer.equalsIgnoreCase("SONY") || manufacturer.equalsIgnoreCase("Sony Ericsson")) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 判断是否为原生系统(谷歌的手机)
	 */
	public static boolean isStockRom() {
		// The literal is the receiver, so a null MANUFACTURER or BRAND gives false rather than
		// throwing; either field alone is enough.
		return "google".equalsIgnoreCase(Build.MANUFACTURER) || "google".equalsIgnoreCase(Build.BRAND);
	}

	/**
	 * 判断是否为天语手机
	 */
	public static boolean isTyDevice() {
		// Null-safe without a try block; matches either name anywhere in the lowercased maker
		// string.
		String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
		return manufacturer.contains("k-touch") || manufacturer.contains("tianyu");
	}

	/**
	 * 判断是否为欧恩手机
	 */
	public static boolean isOntim() {
		return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("ontim");
	}

	public static String getManufacturer() {
		// Returned as is with no null check; isSony, isMotorola and the other maker tests call
		// methods on it inside try blocks.
		return Build.MANUFACTURER;
	}

	public static boolean isGtN8000() {
		boolean result = false;
		try {
			result = TelephoneUtil.getModelName().contains("GT-N8000");
		} catch (Exception e) {
		}
		return result;
	}

}
