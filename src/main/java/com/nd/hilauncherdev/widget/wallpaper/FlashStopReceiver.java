/*
 * Handles the stop-flash broadcast by clearing the circle's animation and re-enabling the click
 * frame, which undoes DelayedAnimationStarter. It does nothing while circleView is still unset.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FlashStopReceiver extends BroadcastReceiver {
    final WallpaperWidget1x1 widget;

    FlashStopReceiver(WallpaperWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context mContext, Intent intent) {
        if (widget.circleView != null) {
            widget.circleView.clearAnimation();
            widget.clickFrame.setEnabled(true);
        }
    }
}
