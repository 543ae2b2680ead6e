/*
 * On click, asks the theme shop API to apply the theme with this id, passing empty strings as its
 * last two arguments.
 */
package com.nd.hilauncherdev.menu.personal;

import android.os.SystemClock;
import android.view.View;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

class ThemeShopOpenClickListener implements View.OnClickListener {

    private final String themeId;
    final AllDownloadManagerActivity activity;

    ThemeShopOpenClickListener(final AllDownloadManagerActivity activity, final String themeId) {
        this.activity = activity;
        this.themeId = themeId;
    }


    @Override
    public void onClick(View v) {
        ThemeShopV3LauncherExAPI.requestThemeApply(PandaPaths.getContext(),themeId,"","");
        // Blocks the thread that delivered the click for 3000 ms after the request is made.
        SystemClock.sleep(3000);
    }
}
