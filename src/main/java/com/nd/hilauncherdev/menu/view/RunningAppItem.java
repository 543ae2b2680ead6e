/*
 * Plain holder that RunningAppTopMenuSlidingView reads: launchInfo gives the icon and title, and
 * checked decides whether the close mark is drawn.
 */
package com.nd.hilauncherdev.menu.view;

import android.app.ActivityManager;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * A running app in the top menu: how to start it, its process, and whether it is marked to be
 * closed (edit mode marks them all).
 */
public class RunningAppItem {
	public ShortcutInfo2 launchInfo;
	public ActivityManager.RunningAppProcessInfo processInfo;
	public boolean checked;
}
