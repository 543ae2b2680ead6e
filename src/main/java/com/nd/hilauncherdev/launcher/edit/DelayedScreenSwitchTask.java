/*
 * Runnable that sets the transition mode from the screen id string chosen by the item's type, then
 * snaps the workspace to the given screen.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.hilauncherdev.framework.transition.StateHolder;
import com.nd.hilauncherdev.launcher.Workspace;
import com.nd.hilauncherdev.launcher.edit.menu.item.MenuItem2;

class DelayedScreenSwitchTask implements Runnable {

	final LauncherEditView editView;
	private final String[] screenIds;
	private final MenuItem2 item;
	private final Workspace workspace;
	private final int screen;

	DelayedScreenSwitchTask(LauncherEditView editView, String[] screenIds, MenuItem2 item, Workspace workspace, int screen) {
		this.editView = editView;
		this.screenIds = screenIds;
		this.item = item;
		this.workspace = workspace;
		this.screen = screen;
	}// end constructor

	public void run() {
		// item.type is used as an index into screenIds, so it must be within the array; the entry
		// must parse as an integer, e.g. "3" gives mode 3, while a non-numeric or null entry makes
		// Integer.valueOf throw NumberFormatException.
		StateHolder.setMode(Integer.valueOf(String.valueOf(screenIds[item.type])).intValue());
		// The mode is set before the snap starts; 500 is passed as the snap duration argument.
		workspace.snapToScreen(screen, 500, false, false, false);
	}// end run...

}// end class
