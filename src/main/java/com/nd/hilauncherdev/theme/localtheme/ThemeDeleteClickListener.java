/*
 * Acts on the delete choice for one theme according to its type. A directory theme gets a
 * BlockingProgressDialog whose confirm action, ThemeDeleteConfirmListener, removes its record and
 * files. An APK theme has its files deleted, and then the system uninstall screen opens for its
 * package. Any other type goes straight to the uninstall screen. Both uninstall paths store the
 * theme in activity.selectedTheme before starting the intent.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.android.pandahome.hd.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

class ThemeDeleteClickListener implements DialogInterface.OnClickListener {

    final LocalThemeManagerActivity activity;
    private final ThemeInfo theme;

    ThemeDeleteClickListener(LocalThemeManagerActivity activity, ThemeInfo theme) {
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (theme.type) {
            case ThemeInfo.TYPE_DIRECTORY://先确认再删除
                new BlockingProgressDialog(activity.context,
                    activity.context.getResources().getString(R.string.checktheme_title),
                    activity.context.getResources().getString(R.string.deletetheme_msg),
                    new ThemeDeleteConfirmListener(this, theme));
                break;
            case ThemeInfo.TYPE_APK:
                // This runs before the uninstall screen opens, so the files under this id are
                // removed whatever the user then picks there.
                ThemeFileUtil.deleteThemeFiles(theme.id);

                activity.selectedTheme = theme;
                // The theme id is used as the package name; for example, id a.b.c gives the uri
                // package:a.b.c for the DELETE action.
                Uri packageUri = Uri.fromParts("package", activity.selectedTheme.id, null);
                Intent deleteIntent = new Intent("android.intent.action.DELETE",
                    packageUri);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when activity.context is not
                // an Activity context.
                deleteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.context.startActivity(deleteIntent);
                break;
            // Any other type is handled as an installed package: the same uninstall intent, but
            // with no file cleanup first.
            default:
                activity.selectedTheme = theme;
                Uri uri = Uri.fromParts("package", activity.selectedTheme.id, null);
                Intent intent = new Intent("android.intent.action.DELETE",
                    uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.context.startActivity(intent);
                break;
        }
    }

}
