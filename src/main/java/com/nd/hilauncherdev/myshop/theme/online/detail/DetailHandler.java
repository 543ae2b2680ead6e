/*
 * Applies background results to the detail screen on the thread that owns the handler. A loaded
 * ThemeDetail fills the views and switches from the loading layout to the content layout. A theme
 * id refreshes that theme's header and action button.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.myshop.theme.model.ThemeDetail;

class DetailHandler extends Handler {

    final OnlineThemeDetailActivity activity;

    DetailHandler(OnlineThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case OnlineThemeDetailActivity.MESSAGE_THEME_LOADED:
                // A payload that is missing or of another type is dropped, and the screen stays in
                // its current state.
                if (msg.obj != null && msg.obj instanceof ThemeDetail) {
                    ThemeDetail theme = (ThemeDetail) msg.obj;

                    activity.setTheme(theme);

                    activity.loadState = LoadState.FINISH;
                    activity.applyThemeViews(theme);

                    activity.updateLoadingView();
                }
                break;
            case OnlineThemeDetailActivity.MESSAGE_STATE_CHANGED:
                if (msg.obj != null && msg.obj instanceof String) {
                    String themeId = (String) msg.obj;
                    activity.refreshThemeState(themeId);
                }
                break;
        }
    }
}
