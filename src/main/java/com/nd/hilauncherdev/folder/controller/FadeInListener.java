/*
 * An AnimationListener that acts only when the animation starts, making the stored view visible;
 * end and repeat do nothing.
 */
package com.nd.hilauncherdev.folder.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the anchor view again as it fades back in when the folder closes.
 */
class FadeInListener implements Animation.AnimationListener {
    final FolderLayoutController controller;
    private final View view;

    FadeInListener(FolderLayoutController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Set at the start rather than at the end, so the view is visible while the fade-in plays
        // instead of appearing after it.
        view.setVisibility(View.VISIBLE);
    }
}
