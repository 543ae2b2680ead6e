/*
 * Boolean task that switches the launcher's read-me view to state 8 and always returns true.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.kitset.BooleanCallable;
import com.nd.hilauncherdev.launcher.Launcher;

class PageEightTask implements BooleanCallable {
	
	private final Launcher launcher;

	PageEightTask(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean call() {
		launcher.getReadMeView().onStateChanged(8);
		return true;
	}
}
