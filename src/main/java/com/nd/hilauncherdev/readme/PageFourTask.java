/*
 * Boolean task that sends state 4 to the launcher's read-me overlay rather than the read-me view,
 * and always returns true.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.kitset.BooleanCallable;
import com.nd.hilauncherdev.launcher.Launcher;

class PageFourTask implements BooleanCallable {
	private final Launcher launcher;

	PageFourTask(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean call() {
		launcher.getReadMeOverlay().onStateChanged(4);
		return true;
	}
}
