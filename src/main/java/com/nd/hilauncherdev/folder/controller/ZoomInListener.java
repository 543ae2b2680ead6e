/*
 * Animation callbacks for the folder zoom-in: only onAnimationStart acts, making the folder view
 * visible, while end and repeat are left empty.
 */
package com.nd.hilauncherdev.folder.controller;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.folder.view.FolderView;

/**
 * Shows the folder view as it zooms in from the anchor.
 */
class ZoomInListener implements Animation.AnimationListener {
    final FolderLayoutController controller;
    private final FolderView folderView;

    ZoomInListener(FolderLayoutController controller, FolderView folderView) {
        this.controller = controller;
        this.folderView = folderView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start so the zoom is drawn from its first frame; a view left hidden
        // would not show the animation at all.
        folderView.setVisibility(View.VISIBLE);
    }
}
