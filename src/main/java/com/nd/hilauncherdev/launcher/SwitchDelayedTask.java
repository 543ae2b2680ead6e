/*
 * Runnable posted by the switch animation listener that resumes launcher updates when it runs.
 */
package com.nd.hilauncherdev.launcher;

class SwitchDelayedTask implements Runnable {

	final WorkspaceSwitchAnimationListener listener;

	SwitchDelayedTask(WorkspaceSwitchAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.workspace.launcher.resumeUpdates();
	}
}
