/*
 * Installs APK files and runs the silent-install prompt. installApkFile picks a path from the root
 * check and the silent-install setting, and in the shown code every path ends in
 * installApkWithSystemInstaller, which hands the file to the platform installer through a VIEW
 * intent. showSilentInstallPrompt opens a dialog whose two listeners record the user's choice
 * through DownloadInfoUtils.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadInfoUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.File;

public class ApkInstaller {

    /** 用户关掉了静默安装的提示条, 记下后不再显示 */
    public static void closeTip(Context context) {
        // commit() writes synchronously, so the flag is stored before this returns.
        context.getSharedPreferences("silent_install", Context.MODE_PRIVATE).edit().putBoolean("tip_closed", true).commit();
    }

    public static void showSilentInstallPrompt(Context context) {
        CustomDialog customDialog = ViewFactory.createDialogWithButtons(context, -1,
                context.getString(R.string.settings_advanced_silent_install),
                context.getString(R.string.settings_advanced_silent_install_request),
                context.getString(R.string.settings_advanced_silent_install_open_now),
                context.getString(R.string.common_button_cancel),
                new SilentInstallOpenListener(context),
                new SilentInstallCancelListener(context));
        // Together these stop outside touches and the back key from closing the dialog, so the
        // user has to answer through one of its buttons.
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Unrooted devices go straight to the system installer. Rooted ones check the silent-install
     * setting, but installApkViaDownloadManager also forwards to the system installer.
     */
    public static void installApkFile(Context context, File file) {
        if (!TelephoneUtil.isRooted()) {
            installApkWithSystemInstaller(context, file);
            return;
        }
        if (DownloadInfoUtils.isSilentInstallEnabled(context)) {
            installApkViaDownloadManager(context, file);
        } else {
            installApkWithSystemInstaller(context, file);
        }
    }

    /**
     * Reports whether DownloadServiceClient holds a task of that name; static synchronized, so
     * concurrent callers query one at a time.
     */
    public static synchronized boolean isDownloadFinished(Context context, String taskName) {
        return new DownloadServiceClient(context).hasTask(taskName);
    }

    public static boolean installApkWithSystemInstaller(Context context, File file) {
        try {
            Uri apkUri = Uri.fromFile(file);
            Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK lets this start from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when startActivity threw, so the result does not show whether the
        // installer opened.
        return true;
    }

    private static void installApkViaDownloadManager(Context context, File file) {
        installApkWithSystemInstaller(context, file);
    }
}
