/*
 * Boolean task that switches the launcher's read-me view to state 5, then sets the multi-choose
 * circle icon to be drawn over the given bounds, and always returns true.
 */
package com.nd.hilauncherdev.readme;

import com.nd.android.pandahome.hd.R;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.BooleanCallable;
import com.nd.hilauncherdev.launcher.Launcher;

class PageFiveTask implements BooleanCallable {
	
	private final Launcher launcher;
	private final Rect bounds;

	PageFiveTask(Launcher launcher, Rect bounds) {
		this.launcher = launcher;
		this.bounds = bounds;
	}

	@Override
	public boolean call() {
		launcher.getReadMeView().onStateChanged(5);
		launcher.getReadMeView().setBitmapResource(R.drawable.drawer_multi_choose_cycle_icon, bounds);
		return true;
	}
}
