/*
 * Receives toggle broadcasts for RunningAppTopMenu and routes them by action. The cleaners refresh
 * action refreshes the background, and the top menu cleaner action calls enableButton. Any other
 * action refreshes the toggle adapter, but only while the popup is showing.
 */
package com.nd.hilauncherdev.menu;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;

/**
 * BroadcastReceiver to listen to intents broadcasted by the switch toggles.
 */
class MenuSwitchToggleReceiver extends SystemSwitchToggleReceiver {
	final RunningAppTopMenu controller;
	
	MenuSwitchToggleReceiver(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	@Override
	protected void handleToggle(Context context, Intent intent) {
		// Intents without an action are dropped before any equals call is made on it.
		if (intent == null || intent.getAction() == null)
			return;
		// TopMenuCleanerAnimationListener broadcasts both named actions when the cleaning
		// animation ends.
		if (intent.getAction().equals("com.nd.pandahome.cleaners.refresh")) {
			controller.refreshBackground();
		} else if (intent.getAction().equals("com.nd.top_menu.cleaner")) {
			controller.enableButton();
		} else if (controller.popupWindow != null && controller.popupWindow.isShowing()) {
			controller.refreshAdapter();
		}
	}
}
