/*
 * Click handler that switches the activity to tab index 0.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

/**
 * App集市应用列表页面，第一个标签监听器
 *
 */
class TabZeroClickListener implements View.OnClickListener {

    final AppMarketSubjectActivity activity;

    TabZeroClickListener(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(0);
    }

}
