/*
 * Click handler that applies the given theme through ThemeManager without its wallpaper. It sends
 * the theme-info broadcast and does not reopen the Launcher.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.view.View;

class ThemeApplyClickListener implements View.OnClickListener {

    private final Context context;
    private final String themeId;

    ThemeApplyClickListener(Context context, String themeId) {
        this.context = context;
        this.themeId = themeId;
    }

    @Override
    public void onClick(View v) {
        ThemeManager.applyThemeWithOutWaitDialog(context, themeId, false, true, false);
    }


}
