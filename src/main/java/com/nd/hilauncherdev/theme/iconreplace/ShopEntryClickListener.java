/*
 * Opens the theme shop as a new task when the shop entry is clicked.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

// 打开商店
class ShopEntryClickListener implements View.OnClickListener {
    final IconReplaceActivity activity;

    ShopEntryClickListener(IconReplaceActivity replaceActivity) {
        this.activity = replaceActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        // Picks ThemeShopV2MainActivity when isProcessAlive reports true for the context, and
        // ThemeShopMainActivity otherwise.
        if (ThemeShopV3LauncherExAPI.isProcessAlive(this.activity.context))
            intent.setClass(this.activity.context,
                    ThemeShopV2MainActivity.class);
        else
            intent.setClass(this.activity.context,
                    ThemeShopMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
