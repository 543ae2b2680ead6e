/*
 * Drawable resource ids set by ResourceLoader.loadResourceIds; they are 0 until then.
 */
package com.nd.incentivemall.core;

public final class DrawableIds {
	public static int tabBg;
	public static int tabBgChecked;
	public static int tabBgNormal;
}
