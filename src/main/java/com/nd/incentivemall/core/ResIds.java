/*
 * Static slots for view ids that the mall screens look up; each stays 0 until something assigns
 * it.
 */
package com.nd.incentivemall.core;

public final class ResIds {
	public static int pbWaiting;
	public static int rbButton;
	public static int rgLayout;
	public static int titleBtn;
	public static int titleBtnIv;
	public static int titleBtnTv;
	public static int vfLayout;
	public static int wvWebview;
}
