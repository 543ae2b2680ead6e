/*
 * Dialog click handler that copies the named asset APK and starts its install;
 * showAssetInstallDialog uses it as the positive button.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.DialogInterface;

class AssetInstallConfirmListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String fileName;

    AssetInstallConfirmListener(Context context, String name) {
        this.context = context;
        this.fileName = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AssetApkHelper.copyAssetAndInstall(this.context, this.fileName);
    }
}
