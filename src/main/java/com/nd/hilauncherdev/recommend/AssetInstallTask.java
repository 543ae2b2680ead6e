/*
 * Background job started by AssetInstallListener. It passes the recommendation's apkPath, which is
 * an asset name for "local" entries, to AssetApkHelper.copyAssetAndInstall.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

class AssetInstallTask implements Runnable {

    private final Context context;
    private final RecommendMeta meta;

    AssetInstallTask(AssetInstallListener assetInstallListener, Context context, RecommendMeta meta) {
        this.context = context;
        this.meta = meta;
    }

    @Override
    public void run() {
        AssetApkHelper.copyAssetAndInstall(context, meta.apkPath);
    }
}
