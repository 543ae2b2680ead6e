/*
 * Runnable that, when run, resumes launcher updates through the workspace of the delayed-animation
 * listener it holds.
 */
package com.nd.hilauncherdev.launcher;

class AnimationDelayTask implements Runnable {

	final WorkspaceDelayedAnimationListener listener;

	AnimationDelayTask(WorkspaceDelayedAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.workspace.launcher.resumeUpdates();
	}

}
