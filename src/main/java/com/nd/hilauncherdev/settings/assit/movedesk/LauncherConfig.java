/*
 * Plain mutable holder with public fields and no behaviour; every field stays null until a caller
 * fills it.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Another home app whose desktop can be moved here: its label, icon, package and the favorites
 * table of its provider.
 */
public class LauncherConfig {
	public String title;
	public Drawable icon;
	public String packageName;
	public String authority;
	public Uri contentUri;
}
