package com.nd.hilauncherdev.menu.scene;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.menu.popup.MenuPopup;

/**
 * The launcher menu used while a scene is applied: the single grid of the bottom menu.
 */
public class SceneMenuPopup extends MenuPopup {

	public SceneMenuPopup(Launcher launcher) {
		super(launcher);
	}
}
