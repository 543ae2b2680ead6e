/*
 * Confirm callback for the clear-cache dialog. It clears the shop cache, printing and swallowing
 * any exception, then posts SettingToastRunnable to the settings view's handler.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.ShopUtils;

class SettingConfirmListener implements View.OnClickListener {
    final SettingItemClickListener parent;

    SettingConfirmListener(SettingItemClickListener setingitemclicklistener) {
        super();
        parent = setingitemclicklistener;
    }

    @Override
    public void onClick(View view) {
        try {
            ShopUtils.clearCache(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toast is posted even when clearCache threw.
        parent.settingsView.handler.post(new SettingToastRunnable(this));
    }
}
