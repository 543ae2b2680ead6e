/*
 * Links the circle animation to the wallpaper change. A one-click change is requested when the
 * animation starts, and the frame is re-enabled and redrawn when it ends.
 */
package com.nd.hilauncherdev.widget.wallpaper;

import android.content.Context;
import android.view.animation.Animation;

import com.nd.hilauncherdev.wallpaper.WallpaperChangeManager;

class WallpaperAnimationListener implements Animation.AnimationListener {
    final WallpaperWidget1x1 widget;
	private final Context context;

    WallpaperAnimationListener(WallpaperWidget1x1 widget, Context context) {
        this.widget = widget;
		this.context = context;
    }

    public void onAnimationEnd(Animation animation) {

        widget.clickFrame.setEnabled(true);

        widget.requestLayout();
        widget.invalidate();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Called once when the animation begins, not once for each of its repeats.
     */
    public void onAnimationStart(Animation animation) {
        // do wallpaper
        WallpaperChangeManager.getInstance().onOneClickChange(context);
    }
    
}
