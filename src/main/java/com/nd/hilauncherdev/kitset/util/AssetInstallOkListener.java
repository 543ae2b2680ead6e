/*
 * Dialog click handler that copies the named asset APK and installs it;
 * showAssetInstallDialogWithOptions sets it as the positive button.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.DialogInterface;

class AssetInstallOkListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final String fileName;

    AssetInstallOkListener(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AssetApkHelper.copyAssetAndInstall(this.context, this.fileName);
    }
}
