/*
 * Menu entry carrying a string value and an enabled flag on top of the inherited type, title and
 * icon.
 */
package com.nd.hilauncherdev.launcher.edit.menu.item;

public class ExtraItem extends MenuItem2 {

	public String value;
	public boolean enabled;
	
}
