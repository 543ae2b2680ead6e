/*
 * Opens a separate shortcut slot app, or prompts for its install or update when that app is
 * missing or out of date. The installed package is looked up first. If it is not found, an install
 * dialog is shown. If AppLauncherUtils reports the bundled version as newer than the installed
 * versionCode, an update dialog is shown. Otherwise the app's panel activity is opened and a
 * statistics event is reported.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.android.pandahome.hd.R;

public class ShortcutSlotAction extends ToggleAction {

    public ShortcutSlotAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        // Stays null when the package is not installed, which selects the install branch below.
        PackageInfo info = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is absent; that
            // exception is only printed, so info stays null.
            info = context.getPackageManager().getPackageInfo("com.nd.shortcut.shortcutslot", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The not-installed branch shows an install dialog with custom title, message and button
        // texts, and launches nothing.
        if (info == null) {
            // 未安装时提示安装
            AssetApkHelper.showAssetInstallDialogWithOptions(context,
                    "com.nd.shortcut.shortcutslot", -1,
                    context.getText(R.string.shortcut_slot_install_title),
                    context.getText(R.string.shortcut_slot_install_message),
                    context.getText(R.string.plugin_button_install),
                    context.getText(R.string.dialog_button_cancel));
        } else if (AppLauncherUtils.isResourceVersionGreater(context, "com.nd.shortcut.shortcutslot", info.versionCode)) {
            // Reached only when the app is installed; the update dialog takes just a title and
            // message, unlike the install dialog above.
            AssetApkHelper.showAssetInstallDialog(context, "com.nd.shortcut.shortcutslot",
                    context.getResources().getString(R.string.shortcut_slot_update_title),
                    context.getResources().getString(R.string.shortcut_slot_update_message));
        } else {
            // Reached only for an installed app that is up to date; the explicit component is
            // opened through ActivityUtils.openActivity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName("com.nd.shortcut.shortcutslot", "com.nd.shortcut.shortcutslot.ShortCutSlotPanelMainActivity"));
            ActivityUtils.openActivity(context, intent);
            // The event is reported only on this launch path, after the open call returns.
            StatisticsReporter.reportEvent(context, 3041106);
        }
    }
}
