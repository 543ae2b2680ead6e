/*
 * Boolean task that switches the launcher's read-me view to state 3 and always returns true.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.kitset.BooleanCallable;
import com.nd.hilauncherdev.launcher.Launcher;

class PageThreeTask implements BooleanCallable {
	private final Launcher launcher;

	PageThreeTask(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean call() {
		launcher.getReadMeView().onStateChanged(3);
		return true;
	}
}
