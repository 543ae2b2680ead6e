/*
 * Holds device and platform values in public static fields. The static initializer fills them
 * once, from the application context, when the class first loads, and it overwrites every initial
 * value except osVersion.
 */
package com.nd.hilauncherdev.webconnect.upgradhint;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

/**
 * 记录设备的各种常量信息
 */

public class UpgradeEnvironment {

	public static String softMgrPackage = "";
	public static String osVersion = android.os.Build.VERSION.RELEASE;
	public static String deviceKeyA = "";
	public static String deviceKeyB = "";
	public static String deviceKeyC = "";
	public static String deviceKeyD = "";
	public static String deviceKeyE = "";
	public static int deviceKeyG = 7;
	public static String deviceKeyH = "";

	static {
		// ThemeStorage must already hold an application context before any field here is first
		// read, because class initialization runs this block.
		Context context = ThemeStorage.getApplicationContext();
		deviceKeyA = TelephoneUtil.getImei(context);
		deviceKeyB = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		deviceKeyC = TelephoneUtil.getMacAddress(context);
		deviceKeyD = TelephoneUtil.getScreenResolution(context);
		deviceKeyE = TelephoneUtil.getCpuAbis();
		deviceKeyG = TelephoneUtil.getSdkVersion();
		deviceKeyH = Build.SERIAL;
		softMgrPackage = "com.nd.android.softmgr";
	}

}
