/*
 * Broadcast receiver that reapplies the font of its FontableCheckedTextView and redraws it.
 */
package com.nd.hilauncherdev.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用名称字体改变后重新应用字体
 */
class CheckedRefreshReceiver extends BroadcastReceiver {

    final FontableCheckedTextView view;

    CheckedRefreshReceiver(FontableCheckedTextView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Applies the font first, so that invalidate redraws with it.
        view.applyFont();
        view.invalidate();
    }
}
