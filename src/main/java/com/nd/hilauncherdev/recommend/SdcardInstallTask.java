/*
 * Background job that installs the apk copy installRecommend wrote into app-private files. It
 * resolves meta.apkPath with getFileStreamPath and passes the absolute File to
 * AssetApkHelper.installApk.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

import java.io.File;

class SdcardInstallTask implements Runnable {

    private final Context context;
    private final RecommendMeta meta;

    SdcardInstallTask(SdcardInstallListener sdcardInstallListener, Context context, RecommendMeta meta) {
        this.context = context;
        this.meta = meta;
    }

    @Override
    public void run() {
        AssetApkHelper.installApk(context, new File(context.getFileStreamPath(meta.apkPath).getAbsolutePath()));
    }
}
