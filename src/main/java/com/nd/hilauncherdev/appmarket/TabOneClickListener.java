/*
 * Click handler that hides the activity's tip view and then switches to tab index 1.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

/**
 * App集市应用列表页面，第二个标签监听器
 *
 */
class TabOneClickListener implements View.OnClickListener {

    final AppMarketSubjectActivity activity;

    TabOneClickListener(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipView.setVisibility(View.GONE);
        activity.switchTab(1);
    }

}
