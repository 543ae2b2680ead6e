/*
 * Animation listener that makes the dock visible as soon as the animation starts, so it shows from
 * the first frame; end and repeat do nothing.
 */
package com.nd.hilauncherdev.maindock.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the dock visible as its slide-in starts.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final MagicDockbar dockbar;

    ShowAnimationListener(MagicDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dockbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
