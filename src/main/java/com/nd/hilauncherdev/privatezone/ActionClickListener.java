/*
 * Leaves edit mode on the contact screen when clicked, by handing the click straight to
 * ContactActivity.exitEditMode.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

/**
 * 退出选择窗口的监听器
 */
final class ActionClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ActionClickListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.exitEditMode();
    }
}
