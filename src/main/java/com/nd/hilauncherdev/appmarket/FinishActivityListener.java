/*
 * Click handler for the back button that finishes the activity it was built with.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

/**
 * 点击返回按钮事件，销毁当前页面
 *
 */
class FinishActivityListener implements View.OnClickListener {

    final AppMarketSubjectActivity activity;

    FinishActivityListener(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
