/*
 * Thin subclass of RunningAppTopMenu whose dismiss only calls the inherited hide.
 */
package com.nd.hilauncherdev.menu;

import com.nd.hilauncherdev.launcher.Launcher;

/**
 * The menu that drops down over the workspace with the running apps and the system switches.
 */
public class FolderMenu extends RunningAppTopMenu {

	public FolderMenu(Launcher launcher) {
		super(launcher);
	}

	public void dismiss() {
		hide();
	}
}
