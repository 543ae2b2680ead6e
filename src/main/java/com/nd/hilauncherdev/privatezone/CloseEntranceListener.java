/*
 * Closes the private-zone entrance screen by finishing its activity when its close button is
 * clicked.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

/**
 * 进入入口界面关闭按钮的监听器
 */
final class CloseEntranceListener implements View.OnClickListener {
    final EntranceActivity activity;

    CloseEntranceListener(final EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
