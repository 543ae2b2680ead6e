/*
 * Click callback that asks the launcher to apply the installed theme under newThemeId. It passes
 * the loaded theme's name, or null if no theme is loaded yet, together with the activity's theme
 * id.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import android.view.View;

import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

/**
 * 在等待框的后台线程中请求桌面应用已装好的主题; newThemeId 为 "0" 时没有可应用的主题
 */
class ProgressDialogCallback implements View.OnClickListener {

    final OnlineThemeDetailActivity activity;

    private final String newThemeId;

    ProgressDialogCallback(OnlineThemeDetailActivity activity, String newThemeId) {
        this.activity = activity;
        this.newThemeId = newThemeId;
    }

    @Override
    public void onClick(View v) {
        // A null id is not "0", so it is still passed on.
        if (!"0".equals(newThemeId))
            ThemeShopV3LauncherExAPI.requestThemeApply(activity, newThemeId,
                    activity.theme == null ? null : activity.theme.getName(), activity.themeId);
    }
}
