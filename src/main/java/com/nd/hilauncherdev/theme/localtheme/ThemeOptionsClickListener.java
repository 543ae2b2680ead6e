/*
 * Handles the option list for one theme by item index. Index 0 opens its preview, 1 applies it by
 * id with a wait dialog and 2 asks for delete confirmation. The apply and delete choices also
 * report a statistics event, and any other index does nothing.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

class ThemeOptionsClickListener implements DialogInterface.OnClickListener {

    final LocalThemeManagerActivity activity;
    private final ThemeInfo theme;

    ThemeOptionsClickListener(LocalThemeManagerActivity activity, ThemeInfo theme) {
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.openPreview(theme);
                break;
            case 1:
                ThemeManager.applyThemeWithWaitDialog(activity.context, theme.id);
                StatisticsReporter.report(activity.context, 4010204);
                break;
            case 2:
                activity.showDeleteConfirm(theme);
                StatisticsReporter.report(activity.context, 4010203);
                break;
        }
    }
}
