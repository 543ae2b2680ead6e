/*
 * Click listener that forwards any click on the view it is attached to into the detail activity's
 * onActionClicked.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

/**
 * 详情页顶部的下载/安装按钮
 */
class ActionClickListener implements View.OnClickListener {

    final AppMarketAppDetailActivity activity;

    ActionClickListener(AppMarketAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClicked();
    }
}
