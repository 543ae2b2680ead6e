/*
 * Click handler that asks the theme shop API to apply the theme named by themeKey, passing empty
 * strings for the other two arguments.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.os.SystemClock;
import android.view.View;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

/**
 *
 * 主题应用监听
 */
class ThemeShopClickListener2 implements View.OnClickListener {
    final LocalThemeTab tab;
    private final String themeKey;
    ThemeShopClickListener2(LocalThemeTab tab, String themeKey){
    	this.tab = tab;
    	this.themeKey = themeKey;
    }
    @Override
    public void onClick(View v) {
        ThemeShopV3LauncherExAPI.requestThemeApply(ThemeStorage.getContext(), themeKey, "", "");
        // Sleeps 3000 ms on the thread that delivered the click before onClick returns.
        SystemClock.sleep(3000);
    }
}
