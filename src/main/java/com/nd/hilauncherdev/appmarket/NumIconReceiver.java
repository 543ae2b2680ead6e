/*
 * Broadcast receiver that redraws the count icon for every state other than 0. For state 0 it
 * redraws only while the icon's count is 0, so state-0 broadcasts skip the redraw once a count is
 * shown.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载数目图标的广播接收器
 *
 */
class NumIconReceiver extends BroadcastReceiver {

    final AppMarketNumIcon icon;

    NumIconReceiver(AppMarketNumIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("state", 6);
        if (state != 0) {
            icon.postInvalidate();
        } else if (icon.count == 0) {
            icon.postInvalidate();
        }
    }
}
