/*
 * Broadcast receiver that, for any intent, rebuilds the 1x1 widget's paints and layout, rereads
 * whether icon masking is enabled into showDecoration, and redraws.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * 1x1清理助手P 广播接收
 */
class Widget1x1Receiver extends BroadcastReceiver {

    final CleanerWidget1x1 widget;

    Widget1x1Receiver(CleanerWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        widget.initPaints();
        widget.updateLayout();
        widget.clickArea.requestLayout();
        widget.requestLayout();
        // Read again on every broadcast, so a change to the setting shows at the next redraw.
        widget.showDecoration = PersonalSettings.getInstance().isIconMaskEnabled();
        widget.invalidate();
    }
}
