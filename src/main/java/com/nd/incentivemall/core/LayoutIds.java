/*
 * Layout resource ids set by ResourceLoader; they are 0 until it runs or when a name is missing.
 */
package com.nd.incentivemall.core;

public final class LayoutIds {
	public static int imageButton;
	public static int mall;
	public static int mallProgressbar;
	public static int mallRadiobutton;
	public static int mallWebview;
}
