/*
 * Animation listener for switching to a screen. At start it prepares the move when this screen is
 * the moving one, and for screen 0 reached without edge or drag it posts a SwitchDelayedTask. At
 * end it clears the moving state for the moving screen and always reports the animation end to the
 * workspace.
 */
package com.nd.hilauncherdev.launcher;

import android.view.animation.Animation;

/**
 * 桌面切换事件监听
 * 
 */
class WorkspaceSwitchAnimationListener implements Animation.AnimationListener {

	final Workspace workspace;

	private final int screen;

	private final boolean fromEdge;

	private final boolean fromDrag;

	private final long animDuration;

	WorkspaceSwitchAnimationListener(Workspace workspace, int screen, boolean fromEdge, boolean drag, long duration) {
		this.workspace = workspace;
		this.screen = screen;
		this.fromEdge = fromEdge;
		fromDrag = drag;
		animDuration = duration;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// 处理动画开始后的状态调整
		if (screen == workspace.movingScreen) {
			workspace.prepareScreenMove();
		}

		// 切换第0屏时，延时恢复
		if (screen == 0 && !fromEdge && !fromDrag) {
			// The delay is 1.8 times the animation duration, so 250 ms gives 450 ms.
			workspace.postDelayed(new SwitchDelayedTask(this), (int)(animDuration * 1.8f));
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// 处理动画结束后的状态调整
		if (screen == workspace.movingScreen) {
			workspace.setScreenMoving(false);
			workspace.setCellDrawLayer(50);
			ItemHelper.onScreenMoved(workspace.getContext());
		}
		workspace.onScreenAnimationEnd(screen);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
