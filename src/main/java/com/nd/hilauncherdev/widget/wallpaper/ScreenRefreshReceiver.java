/*
 * Handles the app-name and icon refresh broadcasts. It rebuilds paints and sizes from the current
 * settings, rereads the icon-mask flag, and then relayouts and redraws the widget.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.settings.PersonalSettings;

class ScreenRefreshReceiver extends BroadcastReceiver {
    final WallpaperWidget1x1 widget;

    ScreenRefreshReceiver(WallpaperWidget1x1 widget) {
        this.widget = widget;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
        // Paints are rebuilt before requestLayout, so the next measure pass calculates the label
        // size with the new font.
        widget.initPaints();
        widget.updateLayoutSize();
        widget.clickFrame.requestLayout();
        widget.flashEnabled = PersonalSettings.getInstance().isIconMaskEnabled();
        widget.requestLayout();
        widget.invalidate();
    }
}
