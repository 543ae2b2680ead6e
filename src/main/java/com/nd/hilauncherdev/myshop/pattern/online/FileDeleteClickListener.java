/*
 * Dialog click handler that ignores which button was pressed and hands the held file to
 * AssetApkHelper.installApk with the held context. The activity reference is kept in a field but
 * is not read here.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

import java.io.File;

class FileDeleteClickListener implements DialogInterface.OnClickListener {

    final OnlinePatternDetailActivity activity;
    private final Context context;
    private final File file;

    FileDeleteClickListener(OnlinePatternDetailActivity activity,
                            Context context, File file) {
        this.activity = activity;
        this.context = context;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AssetApkHelper.installApk(context, file);
    }

}
