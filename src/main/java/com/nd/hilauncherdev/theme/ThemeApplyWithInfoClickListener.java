/*
 * Click handler that applies the given theme through ThemeManager with its wallpaper and the
 * theme-info broadcast. It does not reopen the Launcher and differs from ThemeApplyClickListener
 * only in the wallpaper flag.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.view.View;

class ThemeApplyWithInfoClickListener implements View.OnClickListener {

    private final Context context;
    private final String themeId;

    ThemeApplyWithInfoClickListener(Context context, String themeId) {
        this.context = context;
        this.themeId = themeId;
    }

    @Override
    public void onClick(View v) {
        ThemeManager.applyThemeWithOutWaitDialog(context, themeId, true, true, false);
    }
}
