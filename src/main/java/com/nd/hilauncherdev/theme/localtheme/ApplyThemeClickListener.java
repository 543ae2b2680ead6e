/*
 * Click handler that applies the entry named by whichFile. It first schedules a 30-second timeout
 * message on the activity handler. For an entry ending in apt, it installs the theme through
 * ThemeManager; on failure it posts ApplyFailDialogTask, and on success it broadcasts the theme
 * list refresh action. Any other entry broadcasts the refresh action directly.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * Applies the clicked entry; whichFile is a file path or a package name, judged by whether its text ends
 * with "apt".
 */
class ApplyThemeClickListener implements View.OnClickListener {

    final LocalThemeManagerActivity activity;
    private final Object whichFile;

    ApplyThemeClickListener(LocalThemeManagerActivity activity, Object whichFile) {
        this.activity = activity;
        this.whichFile = whichFile;
    }

    @Override
    public void onClick(View v) {//应用主题
        // Message 1 after 30 * 1000 ms; ThemeListHandler then dismisses a prompt dialog still
        // showing and toasts the failure, if the start time matches arg1.
        activity.handler.sendEmptyMessageDelayed(1, 30 * 1000);
        String fileName = whichFile.toString();
        if (whichFile.toString().endsWith("apt")) {
            String packageName = ThemeManager.installAptTheme(fileName);
            // A null package name is how installAptTheme reports failure, so the failure dialog
            // goes to the handler's thread instead of a refresh.
            if (packageName == null) {
                activity.handler.post(new ApplyFailDialogTask(this));
            } else {
                activity.sendBroadcast(new Intent("nd.panda.theme.list.refresh"));
            }
        } else {
            activity.sendBroadcast(new Intent("nd.panda.theme.list.refresh"));
        }
    }
}
