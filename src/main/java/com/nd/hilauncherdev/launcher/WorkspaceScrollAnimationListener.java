/*
 * Animation listener for a screen scroll: at start it prepares the screen move when the starting
 * screen is the workspace's moving screen, and at end it always makes the selected screen current.
 */
package com.nd.hilauncherdev.launcher;

import android.view.animation.Animation;

/**
 * 桌面滚屏滑动框体动画
 * 
 */
class WorkspaceScrollAnimationListener implements Animation.AnimationListener {

    final Workspace workspace;

    private final int startScreen;

    private final int endScreen;

    WorkspaceScrollAnimationListener(Workspace workspace, int screen, int selected) {
        this.workspace = workspace;
        startScreen = screen;
        endScreen = selected;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (startScreen == workspace.movingScreen) {
            workspace.prepareScreenMove();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        workspace.setCurrentScreen(endScreen);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
