/*
 * Static helpers for shortcuts: one shows a confirm dialog for removing a shortcut, and one tests
 * for the special built-in shortcut actions.
 */
package com.nd.hilauncherdev.framework;

import com.nd.android.pandahome.hd.R;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.DragSource;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class ShortcutHelper {
    /**
     * Only ShortcutInfo2 items get a dialog; other ItemInfo types are ignored. Confirm runs
     * RemoveShortcutClickListener, and cancel uses a no-op listener.
     */
    public static void showRemoveShortcutDialog(Launcher launcher, DragSource container, final View sourceView, ItemInfo info) {
        if (info instanceof ShortcutInfo2) {
            final ShortcutInfo2 appInfo = (ShortcutInfo2) info;
            ViewFactory.createConfirmDialog(launcher, launcher.getText(R.string.delete_tip_title), launcher.getString(R.string.delete_shortcut_confirm, appInfo.title), new RemoveShortcutClickListener(launcher, container, appInfo, sourceView), new NoOpClickListener()).show();
        }
    }

    /**
     * True only for itemType 2015 with one of the four listed actions. A null intent returns
     * false, and a null action matches none of the equals checks.
     */
    public static boolean isSpecialShortcut(ItemInfo v) {
        if (!(v instanceof ShortcutInfo2) || v.itemType != 2015) {
            return false;
        }
        Intent intent = ((ShortcutInfo2) v).intent;
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if ("com.nd.android.pandahome.ONE_KEY_PHONE_NEED".equals(action)) {
            return true;
        }
        if ("com.nd.android.pandahome.ONE_KEY_PHONE_PLAY".equals(action)) {
            return true;
        }
        if ("com.nd.android.pandahome.DAILY_FRESH_NEWS".equals(action)) {
            return true;
        }
        if ("com.nd.android.pandahome.APP_STORE".equals(action)) {
            return true;
        }
        return false;
    }
}
