/*
 * Completes a screen switch when its animation ends, but only if the workspace's current screen is
 * still the target. It then updates cell positions, clears cached wallpaper and transition
 * drawables, either removes an empty added screen in spring mode or updates the screens, refreshes
 * the page indicator and layer, applies end-of-scroll settings, and checks and updates workspace
 * items.
 */
package com.nd.hilauncherdev.launcher;

import android.view.animation.Animation;

import com.nd.hilauncherdev.kitset.config.ConfigPreferences;

/**
 * 桌面滚屏结束事件监听
 * 
 */
class WorkspaceScreenSwitchListener implements Animation.AnimationListener {

    final Workspace workspace;

    private final int targetScreen;
    private final boolean removeEmptyScreen;

    private boolean animating;

    WorkspaceScreenSwitchListener(Workspace workspace, int screen, boolean removeScreenIfNeeded) {
        this.workspace = workspace;
        targetScreen = screen;
        this.removeEmptyScreen = removeScreenIfNeeded;
        animating = false;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An end callback with no matching start, or a second end for the same start, is ignored.
        if (!animating) {
            return;
        }

        animating = false;

        // If the current screen changed during the animation, none of the follow-up work runs.
        if (targetScreen == workspace.currentScreen) {
            workspace.updateCellPositions(false);

            workspace.clearWallpaperCache();

            workspace.clearTransitionDrawable();

            // 是否需要消除桌面添加屏
            if (workspace.springMode && removeEmptyScreen &&
                    ConfigPreferences.getInstance().hasSpringAddScreen()) {
                // Only the last screen is checked; it is removed, and the added-screen flag
                // cleared, only when it holds no children.
                int lastChildIndex = workspace.getChildCount() - 1;
                CellLayout layout = workspace.getCellLayout(lastChildIndex);
                if (layout.getChildCount() == 0) {
                    workspace.getScreenManager().removeScreen(lastChildIndex);
                    ConfigPreferences.getInstance().setSpringScreenAdded(false);
                }
            } else {
                workspace.updateScreens();
            }
            // The page count is read after any removal, so the indicator matches the new number of
            // screens.
            workspace.pageIndicator.setPageCount(workspace.getChildCount(), workspace.currentScreen);
            workspace.refreshIndicator();

            // 刷新整个桌面
            workspace.getLauncherLayer().invalidate();

            // 桌面滚动结束后配置
            workspace.applyScrollEndConfig();
            workspace.setScrollFinished(true);

            // 壁纸滚动结束处理
            workspace.onWallpaperScrollFinished();

            ItemHelper.checkWorkspaceItems(workspace.getContext());

            ItemHelper.updateWorkspaceItems(workspace.getContext());
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
