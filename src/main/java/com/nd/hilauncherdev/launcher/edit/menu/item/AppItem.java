package com.nd.hilauncherdev.launcher.edit.menu.item;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * An app entry that holds the launcher's shortcut info; callers pass copy7 of launcherInfo.
 */
public class AppItem extends MenuItem2{

	public ShortcutInfo2 launcherInfo;
	/**
	 * Defaults to APP, and type2 is kept separate from the inherited int type.
	 */
	public ItemType type2 = ItemType.APP;
	public boolean selected = false;
}
