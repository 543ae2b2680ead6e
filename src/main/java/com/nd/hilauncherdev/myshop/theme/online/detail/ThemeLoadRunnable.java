/*
 * Background task that fetches a theme's details for the activity's current id and place id. It
 * posts the result back to the UI thread as a theme-loaded message.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import com.nd.android.pandahome.hd.R;

import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myshop.theme.model.ThemeDetail;
import com.nd.hilauncherdev.myshop.theme.helper.ThemeProtocolController;

class ThemeLoadRunnable implements Runnable {

    final OnlineThemeDetailActivity activity;

    ThemeLoadRunnable(OnlineThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {

            // 当没有SD卡时退出Activity并提示用户要SD卡
            if (TelephoneUtil.isExternalStorageMounted()) {
                ThemeDetail theme = ThemeProtocolController.getThemeDetail(activity, activity.themeId, activity.themePlaceId);
                // A null result, or one for a different id, is ignored, and the loading view stays
                // visible.
                if (theme != null && theme.getId().equals(activity.themeId)) {
                    activity.sendMessage(OnlineThemeDetailActivity.MESSAGE_THEME_LOADED, theme);
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.common_sdcard_no_exist), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (Exception e) {
            // Any exception during the fetch closes the screen instead of leaving it on the
            // loading view.
            activity.finish();
        }
    }
}
