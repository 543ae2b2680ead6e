/*
 * Handles a dialog button: on click it builds a file name from the widget item's package name plus
 * ".apk" and passes it, with the stored context, to AssetApkHelper.copyAssetAndInstall.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

/**
 * Confirms installing a widget that ships with the launcher: its apk (PACKAGE.apk in the assets)
 * goes to the system installer.
 */
class InstallWidgetConfirmListener implements DialogInterface.OnClickListener {
    final DrawerMainView view;

    private final Context context;
    private final WidgetItem item;

    InstallWidgetConfirmListener(DrawerMainView view, Context context, WidgetItem item) {
        this.view = view;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: package name com.a.b gives com.a.b.apk. Which button fired is not checked, so
        // any button attached to this listener starts the install.
        AssetApkHelper.copyAssetAndInstall(context, item.getPackageName() + ".apk");
    }
}
