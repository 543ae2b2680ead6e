package com.nd.hilauncherdev.menu;

import android.content.res.Configuration;

import com.nd.hilauncherdev.launcher.ConfigChangeListener;
import com.nd.hilauncherdev.launcher.Launcher;

/**
 * The launcher's bottom option menu; it closes when the configuration changes.
 */
public class OptionMenu extends com.nd.hilauncherdev.menu.popup.MenuPopup implements ConfigChangeListener {

	public OptionMenu(Launcher launcher) {
		super(launcher);
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onConfigChanged(Configuration newConfig) {
		dismiss();
	}
}
