/*
 * Dismiss listener for the hide-navigation dialog: unless a button listener has already set the
 * shared flag, it re-checks the navigation-show checkbox, undoing the unchecked state left by the
 * preference change.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

// 对话框未经按钮关闭时，恢复导航显示选项的勾选状态
class RevertOnDismissListener implements DialogInterface.OnDismissListener {
    private final DismissFlag dismissFlag;
    final SettingsActivity activity;
    RevertOnDismissListener(SettingsActivity activity, DismissFlag dismissFlag) {
        this.activity = activity;
        this.dismissFlag = dismissFlag;
    }
    public void onDismiss(DialogInterface dialog) {
        if (!dismissFlag.dismissed) {
            activity.navigationShowPref.setChecked(true);
        }
    }
}
