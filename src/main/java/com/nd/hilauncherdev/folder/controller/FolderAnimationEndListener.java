/*
 * Once the animation it listens to ends (zoomOutView attaches it), asks the controller's current
 * folder page to rebind the folder's items. It reads the layout mode, folder info and keepOpen
 * flag from the controller at that moment, not when the listener was built, and it ignores start
 * and repeat events.
 */
package com.nd.hilauncherdev.folder.controller;

import android.view.animation.Animation;

class FolderAnimationEndListener implements Animation.AnimationListener {
    final FolderLayoutController controller;

    FolderAnimationEndListener(FolderLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.folderPage.bindItems(controller.layoutMode, controller.folderInfo, controller.keepOpen);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
