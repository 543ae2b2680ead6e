/*
 * Handles the shop button of the store's quick-theme dialog. It dismisses the dialog, clears the
 * store's dialog-showing flag and starts the theme shop. It picks the V2 shop activity when the V3
 * shop process is alive and the older shop activity otherwise.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nd.android.pandahome.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

class ShopOpenClickListener implements DialogInterface.OnClickListener {
    final LocalThemeStore manager;

    private final Context context;

    ShopOpenClickListener(LocalThemeStore store, Context context) {
        this.manager = store;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
        manager.isDialogShowing = false;

        // 打开主题商店
        Intent intent = new Intent();
        if (ThemeShopV3LauncherExAPI.isProcessAlive(context)) {
            intent.setClass(context, ThemeShopV2MainActivity.class);
        } else {
            intent.setClass(context, ThemeShopMainActivity.class);
        }
        // Starting an activity from a context that is not an activity requires NEW_TASK, so the
        // flag lets the caller pass any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
