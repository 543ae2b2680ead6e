/*
 * Animation listener that, when an animation toward screen 0 starts, pauses launcher updates and
 * posts an AnimationDelayTask to resume them after 1.2 times the duration, so 300 ms gives 360 ms;
 * other targets and the end and repeat callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.view.animation.Animation;

/**
 * 滑屏切换到第0屏时，暂停后延时恢复
 * 
 */
class WorkspaceDelayedAnimationListener implements Animation.AnimationListener {

	final Workspace workspace;

	private final int targetScreen;
	private final long duration;

	WorkspaceDelayedAnimationListener(Workspace workspace, int targetScreen, long duration) {
		this.workspace = workspace;
		this.targetScreen = targetScreen;
		this.duration = duration;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (targetScreen == 0) {
			workspace.launcher.pauseUpdates();
			workspace.postDelayed(new AnimationDelayTask(this), (int)(duration * 1.2f));
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
