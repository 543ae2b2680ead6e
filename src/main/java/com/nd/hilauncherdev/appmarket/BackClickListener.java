/*
 * Finishes the held activity on any click; the clicked view itself is ignored.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

/**
 * 详情页的返回按钮
 */
class BackClickListener implements View.OnClickListener {

    final AppMarketAppDetailActivity activity;

    BackClickListener(AppMarketAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
