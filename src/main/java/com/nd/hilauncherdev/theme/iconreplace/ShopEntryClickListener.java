package com.nd.hilauncherdev.theme.iconreplace;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome.manage.shop.ThemeShopMainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV2MainActivity;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

// 打开商店
class ShopEntryClickListener implements View.OnClickListener {
    final IconReplaceActivity activity;

    ShopEntryClickListener(IconReplaceActivity paramIconReplaceActivity) {
        this.activity = paramIconReplaceActivity;
    }

    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        // The V2 shop activity is used only while the V3 shop process is alive; otherwise the
        // older shop main activity opens.
        if (ThemeShopV3LauncherExAPI.isProcessAlive(this.activity.context))
            localIntent.setClass(this.activity.context,
                    ThemeShopV2MainActivity.class);
        else
            localIntent.setClass(this.activity.context,
                    ThemeShopMainActivity.class);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(localIntent);
    }
}
