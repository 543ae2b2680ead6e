/*
 * Forwards every click to the activity's onActionClicked, so this button and any other caller of
 * that method act the same.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

/**
 * 详情页底部的下载/安装按钮, 与顶部按钮同样处理
 */
class BottomActionClickListener implements View.OnClickListener {

    final AppMarketAppDetailActivity activity;

    BottomActionClickListener(AppMarketAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClicked();
    }
}
