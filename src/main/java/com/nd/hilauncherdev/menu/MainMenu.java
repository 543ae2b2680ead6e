/*
 * MenuPopup subclass built on the launcher; attachView passes the anchor view straight to the
 * inherited show.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;

/**
 * The launcher's main menu, opened from the settings button of the workspace banner.
 */
public class MainMenu extends MenuPopup {

	public MainMenu(Launcher launcher) {
		super(launcher);
	}

	/**
	 * Shows the menu beside the given view, or closes it when it is already showing.
	 */
	public void attachView(View anchor) {
		show(anchor);
	}
}
