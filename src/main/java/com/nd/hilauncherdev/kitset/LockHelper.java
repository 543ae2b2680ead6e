/*
 * Reads the edit lock from the shared ConfigPreferences instance, so editing is allowed exactly
 * when the lock is off; the context arguments are not used.
 */
package com.nd.hilauncherdev.kitset;

import android.content.Context;

import com.nd.hilauncherdev.kitset.config.ConfigPreferences;

/**
 * 桌面编辑锁：锁定后不能编辑桌面；并记住桌面界面是否在前台
 */
public final class LockHelper {

	private static boolean resumed;

	private LockHelper() {
	}

	public static boolean canEdit(Context context) {
		return !ConfigPreferences.getInstance().isSettingsEditLocked();
	}

	public static void setResumed(Context context, boolean isResumed) {
		resumed = isResumed;
	}
}
