/*
 * Maps taps on the settings list to actions by row position. Rows 0 to 3 each flip one boolean
 * preference by writing the negation of its current value. Row 4 creates a BlockingProgressDialog
 * with a SettingConfirmListener, which clears the cache and posts the done toast. After every tap,
 * including unknown positions, initList is called on the settings view.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.shop.util.ShopSettings;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

    final ThemeShopV2ForManageSetting settingsView;

    SettingItemClickListener(
            ThemeShopV2ForManageSetting mThemeShopV2ForManageSetting) {
        super();
        settingsView = mThemeShopV2ForManageSetting;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        /**
         * 0. 下载提醒开关 1. 自动更新主题 2. 仅wifi下更新 3. 主题应用下载提醒 4. 清理缓存
         */
        switch (position) {
            // Reading and then writing the same preference makes each of these rows a toggle: a
            // stored true becomes false, and false becomes true.
            case 0:
                ShopSettings.setAutoDownload(settingsView.context,
                        !ShopSettings.isAutoDownload(settingsView.context));
                break;
            case 1:
                ThemeShopV2ForManageSetting.setAutoUpgrade(settingsView.context,
                        !ThemeShopV2ForManageSetting.isAutoUpgrade(settingsView.context));
                break;
            case 2:
                ThemeShopV2ForManageSetting.setWifiUpgrade(settingsView.context,
                        !ThemeShopV2ForManageSetting.isWifiUpgrade(settingsView.context));
                break;
            case 3:
                ThemeShopV3LauncherExAPI.setAlertThemeAppDown(settingsView.context,
                        !ThemeShopV3LauncherExAPI.isAlertThemeAppDown(settingsView.context));
                break;
            // The dialog is given the clearing-cache message and a SettingConfirmListener that
            // does the actual clearing.
            case 4:
                // 清理缓存
                new BlockingProgressDialog(settingsView.context,
                        settingsView.context.getString(R.string.shopwp3_setting_clearing_cache),
                        new SettingConfirmListener(this), true);
                break;
            default:
                break;
        }

        // For row 4 this runs right after the dialog is created; the cleared-cache toast arrives
        // separately through the settings handler.
        settingsView.initList();
    }

}
