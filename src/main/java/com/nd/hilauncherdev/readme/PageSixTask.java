/*
 * Boolean task that switches the launcher's read-me view to state 6 and always returns true.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.kitset.BooleanCallable;
import com.nd.hilauncherdev.launcher.Launcher;

class PageSixTask implements BooleanCallable {
	private final Launcher launcher;

	PageSixTask(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean call() {
		launcher.getReadMeView().onStateChanged(6);
		return true;
	}
}
