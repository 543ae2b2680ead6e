/*
 * An AnimationListener that acts only when the animation ends, setting the stored view to
 * INVISIBLE; start and repeat do nothing.
 */
package com.nd.hilauncherdev.folder.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the anchor view once it has faded out behind an opening folder.
 */
class InitTask implements Animation.AnimationListener {
    final FolderLayoutController controller;
    private final View view;

    InitTask(FolderLayoutController controller, View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so the views around it
        // do not shift.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
