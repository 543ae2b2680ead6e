/*
 * Animation listener that sets the dock to GONE only when the animation ends, so the dock stays
 * visible while the animation plays; start and repeat do nothing.
 */
package com.nd.hilauncherdev.maindock.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the dock once its slide-out has ended.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final MagicDockbar dockbar;

    HideAnimationListener(MagicDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dockbar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
