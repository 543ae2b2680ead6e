/*
 * Shows the cache-cleared toast. SettingConfirmListener posts it to the settings view's handler
 * after clearCache returns or throws. The context is reached through the confirm listener's parent
 * chain.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.shop.ShopUtils;

class SettingToastRunnable implements Runnable {
    final SettingConfirmListener parent;

    SettingToastRunnable(SettingConfirmListener confirmListener) {
        super();
        parent = confirmListener;
    }

    @Override
    public void run() {
        ShopUtils.showToast(parent.parent.settingsView.context
                .getString(R.string.shopwp3_setting_cleared_cache));
    }
}
