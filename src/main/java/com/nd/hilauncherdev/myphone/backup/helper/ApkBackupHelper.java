/*
 * Copies installed apps' installer files into the backup folder, lists them, and sends uninstalls
 * through an optional backup step. copyApkToBackup reports its outcome with the RESULT_ codes, and
 * listBackupApks finds the files by their .apk ending. uninstallWithBackupCheck reads
 * BackupSettings: with the option off it uninstalls at once. Otherwise it sets the static
 * BackupConfig.restartFlag and has AppBackupHelper show its dialog. launchRestoreActivity opens
 * another app's screen by its explicit component name.
 */
package com.nd.hilauncherdev.myphone.backup.helper;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.myphone.backup.AppBackupHelper;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app backups: each backed up app is its installer file, kept as PACKAGE.apk in
 * BackupConfig.appBackupDir.
 */
public class ApkBackupHelper {

	/** 备份成功 */
	public static final int RESULT_OK = -2;

	/** 备份失败 */
	public static final int RESULT_FAILED = -1;

	/** 安装文件不存在 */
	public static final int RESULT_NOT_FOUND = -3;

	/**
	 * The file names of the backed up apps, such as "com.example.app.apk".
	 */
	public static List<String> listBackupApks() {
		List<String> names = new ArrayList<String>();
		// File.list returns null when the folder does not exist or cannot be read, and that case
		// yields an empty list.
		String[] files = new File(BackupConfig.appBackupDir).list();
		if (files != null) {
			for (String name : files) {
				// The match is case-sensitive, so a file ending in .APK is not listed.
				if (name.endsWith(".apk")) {
					names.add(name);
				}
			}
		}
		return names;
	}

	/**
	 * Copies the installed app's file at sourcePath to the backup folder as packageName.apk.
	 *
	 * @return RESULT_OK, RESULT_FAILED, or RESULT_NOT_FOUND when there is no such file
	 */
	public static int copyApkToBackup(String sourcePath, String packageName) {
		File source = sourcePath == null ? null : new File(sourcePath);
		// A null path, a folder or a missing file is reported as not found, before any backup
		// folder is created.
		if (source == null || !source.isFile()) {
			return RESULT_NOT_FOUND;
		}
		File dir = new File(BackupConfig.appBackupDir);
		// mkdirs runs only when the folder is missing; if it cannot be created the result is
		// RESULT_FAILED, not RESULT_NOT_FOUND.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return RESULT_FAILED;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			// An earlier backup of the same package is overwritten.
			out = new FileOutputStream(new File(dir, packageName + ".apk"));
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// The finally block below still runs and closes both streams before this value reaches
			// the caller.
			return RESULT_OK;
		} catch (IOException e) {
			e.printStackTrace();
			return RESULT_FAILED;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the given screen of another app, such as the system data backup; when that app is
	 * not installed, says so.
	 */
	public static void launchRestoreActivity(Activity activity, String packageName, String className,
			boolean newTask, String extra) {
		Intent intent = new Intent();
		// An explicit component, so only that class in that package can receive the intent.
		intent.setComponent(new ComponentName(packageName, className));
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// An empty extra is sent as no extra at all.
		if (extra != null && extra.length() > 0) {
			intent.putExtra("extra", extra);
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// A missing package or class ends here, so the caller gets only the toast and no
			// exception.
			Toast.makeText(activity, R.string.myphone_backup_app_not_installed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Uninstalls the app; with "backup before uninstall" set, offers to back it up first, and
	 * uninstalls once that dialog is done.
	 */
	public static void uninstallWithBackupCheck(Activity activity, String packageName) {
		// The setting reads false until it is set, so uninstalls go straight through until the
		// option is turned on.
		if (!BackupSettings.isBackupBeforeUninstall(activity)) {
			AppLauncherUtils.uninstallPackage(activity, packageName);
			return;
		}
		PackageManager pm = activity.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			// Static, so it stays set for the rest of the process until other code clears it;
			// nothing here clears it.
			BackupConfig.restartFlag = true;
			new AppBackupHelper(activity).showBackupDialog(String.valueOf(pm.getApplicationLabel(info)),
					info.publicSourceDir, packageName);
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is not installed skips the dialog and goes straight to the uninstall
			// call.
			AppLauncherUtils.uninstallPackage(activity, packageName);
		}
	}
}
