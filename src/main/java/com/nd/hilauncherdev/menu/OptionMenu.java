/*
 * Popup menu that also listens for configuration changes and dismisses itself on any change. show
 * goes through a LauncherMenuProxy that is created on first use and then reused. The static toggle
 * does the actual opening or closing of a given popup over the launcher's drag layer.
 */
package com.nd.hilauncherdev.menu;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.launcher.ConfigChangeListener;
import com.nd.hilauncherdev.launcher.Launcher;

/**
 * The launcher's bottom option menu; it closes when the configuration changes.
 */
public class OptionMenu extends com.nd.hilauncherdev.menu.popup.MenuPopup implements ConfigChangeListener {

	private final Launcher launcher;

	/** Picks this menu in a scene and the two-page launcher menu otherwise. */
	private LauncherMenuProxy proxy;

	public OptionMenu(Launcher launcher) {
		super(launcher);
		this.launcher = launcher;
	}

	/**
	 * Opens the launcher's menu at the bottom of the screen, or closes it when it is showing.
	 */
	public void show() {
		// The proxy is built lazily, so the launcher must be usable by the first show call, not at
		// construction.
		if (proxy == null) {
			proxy = new LauncherMenuProxy(launcher);
		}
		proxy.show();
	}

	final void toggle() {
		toggle(launcher, popupWindow);
	}

	/** Shows the popup at the bottom over the dimmed launcher; its dismiss listener lifts the dim. */
	static void toggle(Launcher launcher, PopupWindow popup) {
		// A showing popup is closed and nothing else happens; the overlay is made visible only on
		// the opening path, before the popup appears.
		if (popup.isShowing()) {
			popup.dismiss();
			return;
		}
		launcher.getOverlayView().setVisibility(View.VISIBLE);
		// The popup is anchored to the drag layer at the bottom with no offset.
		popup.showAtLocation(launcher.getDragLayer(), Gravity.BOTTOM, 0, 0);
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
