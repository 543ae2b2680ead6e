/*
 * A broadcast receiver that takes the package named in the intent data and gives every matching
 * item in the folder view a fresh launch intent. It then saves that intent and reloads the folder
 * preview.
 */
package com.nd.hilauncherdev.app.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherModel;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * 收到包变化广播时，重新设置对应Item的Intent，更新数据库并刷新
 *
 */
class FolderAppChangeReceiver extends HiBroadcastReceiver {
    final FolderIconTextView view;

    FolderAppChangeReceiver(FolderIconTextView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri uri = intent.getData();
        // For package broadcasts the data is a package: URI, and its scheme-specific part is the
        // bare package name.
        String packageName = uri.getSchemeSpecificPart();

        if (!StringUtils.isEmpty(packageName)) {
            for (final ShortcutInfo2 item : view.folderInfo.contents) {
                if (item == null || item.intent == null || item.componentName == null) {
                    continue;
                }

                // Matching ignores case, and each matching item is saved to the database and
                // triggers its own preview reload.
                if (packageName.equalsIgnoreCase(item.componentName.getPackageName())) {
                    item.intent = AppLauncherUtils.getLaunchIntent(context, packageName);

                    LauncherModel.updateIntent(context, item.itemId, item.intent.toUri(0));
                    view.loadPreview();
                }
            }
        }
    }
}
