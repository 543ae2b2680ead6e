package com.nd.hilauncherdev.launcher.edit.menu.item;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * An app entry that holds the launcher's shortcut info; callers pass a copy of launcherInfo.
 */
public class AppItem extends MenuItem2{

	public ShortcutInfo2 launcherInfo;
	/**
	 * Defaults to APP, and itemType is kept separate from the inherited int type.
	 */
	public ItemType itemType = ItemType.APP;
	public boolean selected = false;
}
