/*
 * Click handler on the theme preview screen that applies the previewed theme by passing themePath
 * to ThemeManager.applyThemeWithWaitDialog with the preview activity's context.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;

class PreviewApplyClickListener implements View.OnClickListener {

    final LocalThemePreviewActivity activity;
    /**
     * Passed unchanged as the theme identifier to the apply call.
     */
    private final String themePath;

    PreviewApplyClickListener(LocalThemePreviewActivity activity, String themePath) {
        this.activity = activity;
        this.themePath = themePath;
    }

    @Override
    public void onClick(View v) {//应用主题
        ThemeManager.applyThemeWithWaitDialog(activity.context, themePath);
    }
}
