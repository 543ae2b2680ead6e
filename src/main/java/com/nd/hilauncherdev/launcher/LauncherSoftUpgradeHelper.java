/*
 * Keeps a single helper that shows update notifications for installed software and downloads the
 * update when one is tapped. showUpgradeHint compares the installed version code with the stored
 * hint and posts a notification whose intent carries the upgrade action, package and name.
 * registerReceiver makes the SoftUpgradeReceiver listen for that same action, so tapping the
 * notification starts the download. unregisterReceiver releases it.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintDao;
import com.nd.hilauncherdev.webconnect.upgradhint.UpgradeHintInfo;

/**
 * 软件升级小红点
 */
public class LauncherSoftUpgradeHelper {

    /**
     * Holds the context from the first getInstance call; the context passed to later calls is
     * ignored.
     */
    private static LauncherSoftUpgradeHelper instance;

    private Context context;
    private LauncherSoftUpgradeHelper$SoftUpgradeReceiver receiver;

    private LauncherSoftUpgradeHelper(Context context) {
        this.context = context;
    }

    public static synchronized LauncherSoftUpgradeHelper getInstance(Context context) {
        if (instance == null)
            instance = new LauncherSoftUpgradeHelper(context);
        return instance;
    }

    /**
     * 注册广播
     */
    public void registerReceiver() {
        // The null check stops a second registration while a receiver is already registered.
        if (receiver == null) {
            receiver = new LauncherSoftUpgradeHelper$SoftUpgradeReceiver(this);
            IntentFilter softUpgradeFilter = new IntentFilter("com.nd.pandahome.internal.soft.upgrade");
            context.registerReceiver(receiver, softUpgradeFilter);
        }
    }

    /**
     * 显示软件升级提示
     */
    public void showUpgradeHint(String softPackage, String softName, int notificationId, int btnId) {
        // 判断是否安装
        if (!AppLauncherUtils.isPackageInstalled(context, softPackage))
            return;

        // 判断升级小红点是否存在
        UpgradeHintInfo hint = UpgradeHintDao.queryHint(5, softPackage);
        // No notification is shown when UpgradeHintDao has no hint of type 5 for the package.
        if (hint != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(softPackage, 0);
                int currVersion = packageInfo.versionCode;
                // Only NameNotFoundException is caught; a versionCode that is not numeric throws
                // NumberFormatException out of this method.
                int newVersion = Integer.parseInt(hint.versionCode);
                // 比较版本
                if (newVersion > currVersion) {
                    Intent hintIntent = new Intent("com.nd.pandahome.internal.soft.upgrade");
                    hintIntent.putExtra("packageName", softPackage);
                    hintIntent.putExtra("softName", softName);
                    ToastNotifier.showNotification(context, R.drawable.notification_upgrade_hint, notificationId, btnId, hintIntent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 释放广播
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The field is cleared even when unregistering throws, so a later registerReceiver
                // registers a new receiver.
                receiver = null;
            }
        }
    }
}
