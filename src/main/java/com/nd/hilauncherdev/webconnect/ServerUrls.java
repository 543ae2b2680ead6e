/*
 * Builds the upgrade-check URL once, at class load, from the base URL and UpgradeEnvironment
 * values; the APK download URL is fixed.
 */
package com.nd.hilauncherdev.webconnect;

import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeEnvironment;

public class ServerUrls {

    private static String baseUrl = "http://update.example/";

    public static String upgradeCheckUrl = baseUrl + "softs.ashx?act=208&mt=" + "4" + "&osv=" + UpgradeEnvironment.osVersion + "&cpu=" + UpgradeEnvironment.deviceKeyE;

    public static String apkDownloadUrl = "http://download.example/files/app_android.apk";
}
