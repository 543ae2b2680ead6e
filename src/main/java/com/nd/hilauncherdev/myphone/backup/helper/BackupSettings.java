/*
 * Keeps one boolean in the private preferences file "myphone_backup", which reads false until it
 * is set. The setter writes with commit, so the value is stored by the time it returns.
 */
package com.nd.hilauncherdev.myphone.backup.helper;

import android.content.Context;

/**
 * Whether an app is offered a backup before it is uninstalled from the home screen.
 */
public class BackupSettings {

	private static final String PREFS = "myphone_backup";

	private static final String KEY_BACKUP_BEFORE_UNINSTALL = "backup_before_uninstall";

	public static boolean isBackupBeforeUninstall(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_BACKUP_BEFORE_UNINSTALL, false);
	}

	public static void setBackupBeforeUninstall(Context context, boolean backup) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_BACKUP_BEFORE_UNINSTALL, backup).commit();
	}
}
