package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.transition.StateHolder;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.edit.menu.item.MenuItem2;

/**
 * Sets the transition mode from screenIds at item.type, then moves the workspace to the screen
 * with a 500 value.
 */
class ScreenSwitchTask implements Runnable {

	final LauncherEditView editView;
	private final String[] screenIds;
	private final MenuItem2 item;
	private final Workspace workspace;
	private final int screen;

	ScreenSwitchTask(LauncherEditView editView, String[] screenIds, MenuItem2 item, Workspace workspace, int screen) {
		this.editView = editView;
		this.screenIds = screenIds;
		this.item = item;
		this.workspace = workspace;
		this.screen = screen;
	}// end constructor

	public void run() {
		// item.type must be a valid index, and the entry must parse as an int, or this throws.
		StateHolder.setMode(Integer.valueOf(String.valueOf(screenIds[item.type])).intValue());
		workspace.snapToScreen(screen, 500, false, false, false);
	}// end run...

}// end class
