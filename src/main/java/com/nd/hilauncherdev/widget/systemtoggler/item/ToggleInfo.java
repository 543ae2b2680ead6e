/*
 * Holds what ToggleViewFactory.createToggleInfo works out for one toggle: its state, icon
 * resource, action and shortcut, plus the title resource id that identifies it.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import com.nd.hilauncherdev.app.IntentCommand;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

public class ToggleInfo {
	public int state = ToggleViewFactory.STATE_UNKNOWN;
	public int iconRes = 0;
	public IntentCommand action = null;
	public ShortcutInfo2 launcherIntent = null;
	public int toggleId;
	
	ToggleInfo(int state,int icon,IntentCommand action,ShortcutInfo2 launcherIntent){
		this.state = state;
		this.iconRes = icon;
		this.action = action;
		this.launcherIntent = launcherIntent;
	}
}
