package com.nd.hilauncherdev.webconnect.upgradhint;

import android.content.Context;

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
		Context context = ThemeStorage.getApplicationContext();
		deviceKeyA = TelephoneUtil.getImei();
		deviceKeyB = TelephoneUtil.getAndroidId(context);
		deviceKeyC = TelephoneUtil.getMacAddress(context);
		deviceKeyD = TelephoneUtil.getResolution(context);
		deviceKeyE = TelephoneUtil.getCpuInfo();
		deviceKeyG = TelephoneUtil.getStrategyFlag();
		deviceKeyH = TelephoneUtil.getSerialNumber();
		softMgrPackage = "com.nd.android.softmgr";
	}

}
