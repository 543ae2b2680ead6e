/*
 * Dialog button handler that closes the dialog and then passes the downloaded APK file to
 * ApkInstaller for the system installer; the button pressed is not checked.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;

import java.io.File;

/**
 * 确认安装下载好的图案 apk
 */
class InstallApkClickListener implements DialogInterface.OnClickListener {

    final OnlinePatternDetailActivity activity;

    private final Context context;

    private final File file;

    InstallApkClickListener(OnlinePatternDetailActivity activity, Context context, File file) {
        this.activity = activity;
        this.context = context;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ApkInstaller.installApkWithSystemInstaller(context, file);
    }
}
