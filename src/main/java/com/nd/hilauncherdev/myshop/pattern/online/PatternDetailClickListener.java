/*
 * Refresh callback that reloads the details page by having the activity read its intent again and
 * start loading whenever the refresh view fires.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

import android.view.View;

import com.nd.hilauncherdev.framework.RefreshCallback;

/**
 * On-line skin details page - 点击事件监听器
 */
class PatternDetailClickListener implements RefreshCallback {

    final OnlinePatternDetailActivity activity;

    PatternDetailClickListener(OnlinePatternDetailActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(View view) {
        activity.readIntentAndLoad();
    }
}
