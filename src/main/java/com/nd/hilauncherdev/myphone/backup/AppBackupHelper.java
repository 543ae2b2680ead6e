/*
 * Backs up single installed apps or a list of apps, showing confirm dialogs on the given Context
 * before the work is handed to background runnables. showBackupDialogFor reads the shortcut's
 * package and source path, then showBackupDialog records the installed version in backupVersion
 * and asks for confirmation. backupWithOverwriteCheck reads that field when an APK with the same
 * package name already exists in the backup directory. backupAll runs an AppBackupThread in the
 * background and registers it under the "app" key in TaskManager, the key BackupAppMainActivity
 * and StopBackupDialogListener look up.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.ShortcutItemInfo;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;
import com.nd.hilauncherdev.myphone.backup.helper.ApkBackupHelper;
import com.nd.hilauncherdev.myphone.util.download.TaskManager;

import java.util.List;

public class AppBackupHelper {

	/**
	 * Installed version of the app offered in the latest showBackupDialog call; empty when the
	 * package has no versionName, and unchanged when the package lookup fails.
	 */
	private String backupVersion;

	Context context;

	ProgressDialog progressDialog;
	/**
	 * Name of the app currently offered for backup; showBackupDialogFor replaces it with a fresh
	 * builder each time.
	 */
	StringBuilder currentName;
	TaskManager downloadManager = TaskManager.getInstance();
	/**
	 * Set to true once showBackupDialog displays its dialog; nothing in this class sets it back to
	 * false.
	 */
	public boolean dialogShowing = false;


	@SuppressLint("HandlerLeak")
	Handler handler = new BackupResultHandler(this);

	public AppBackupHelper(Context c) {
		context = c;
		currentName = new StringBuilder();
	}

    /**
     * Shows a progress dialog, kept in progressDialog, then runs PackageBackupRunnable off the UI
     * thread for this one package.
     */
    final void startBackup(String appName, String packageName) {
        progressDialog = ProgressDialog.show(context, "",
                context.getString(R.string.myphone_hint_backuping));
        ThreadUtils.runAsync(new PackageBackupRunnable(this, appName, packageName));
    }

    final void backupWithOverwriteCheck(String title, String appName, String packageName) {
        // Existing backups are matched by file name, so packageName "com.example.a" looks for
        // "com.example.a.apk" in the listing.
        if (ApkBackupHelper.listBackupApks().contains(packageName + ".apk")) {
            BackupRetryListener positiveListener = new BackupRetryListener(this, appName, packageName);
            BackupConfirmListener negativeListener = new BackupConfirmListener(this, packageName);
            String message = context.getString(R.string.myphone_backup_exsit);

            String filePath = BackupConfig.appBackupDir
                    + packageName + ".apk";
            String version = null;
            try {
                PackageManager pMgr = context.getPackageManager();
                PackageInfo packageInfo = pMgr.getPackageArchiveInfo(
                        filePath, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    version = packageInfo.versionName;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The message receives the stored file's version first and backupVersion second; an
            // unreadable archive gives "", while a backupVersion never set by showBackupDialog
            // prints as "null".
            message = String.format(message, version == null ? ""
                    : version, backupVersion);
            Dialog dialog = ViewFactory.createConfirmDialog(context, title,
                    message, positiveListener, negativeListener);
            dialog.show();
        } else {
            // No earlier backup of this package exists, so the backup starts without asking.
            startBackup(appName, packageName);
        }
    }

	public void showBackupDialogFor(ShortcutItemInfo item) {
		String appName = item.title.toString();
		currentName = new StringBuilder();
		currentName.append(appName);
		PackageManager pMgr = context.getPackageManager();
		String packageName = item.componentName.getPackageName();
		// Stays null when the package is not installed or has no ApplicationInfo, and is passed on
		// unchanged.
		String path = null;
		try {
			PackageInfo packageInfo = pMgr.getPackageInfo(packageName, 0);
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			if (appInfo != null) {
				path = appInfo.publicSourceDir;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		BackupConfig.restartFlag = false;
		showBackupDialog(appName, path, packageName);
	}

	public void showBackupDialog(String appName, String path, String packageName) {
		String message = context.getString(R.string.myphone_backup_dialog_msg);
		PackageManager pMgr = context.getPackageManager();
		try {
			PackageInfo packageInfo = pMgr.getPackageInfo(packageName, 0);
			// A failed lookup leaves backupVersion from the previous call, which
			// backupWithOverwriteCheck reads later.
			backupVersion = packageInfo.versionName;
			if (backupVersion == null) {
				backupVersion = "";
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		String title = context.getString(R.string.myphone_backup_dialog_title) + appName;
		message = String.format(message, appName);
		StringBuilder builder = new StringBuilder(message);
		builder.append("\n").append(
				context.getString(R.string.myphone_backup_dialog_msg1));

		BackupStartConfirmListener positiveListener = new BackupStartConfirmListener(
				this, title, path, packageName);

		DialogCancelListener negativeListener = new DialogCancelListener(this);

		Dialog dialog = ViewFactory.createConfirmDialog(context, title,
				builder.toString(), positiveListener, negativeListener);
		// Cancelling the dialog, for example with the back key, goes to BackupCancelListener
		// instead of the negative button listener.
		dialog.setOnCancelListener(new BackupCancelListener(this, packageName));
		dialog.show();
		dialogShowing = true;
	}

	/**
	 * 批量备份
	 */
	public void backupAll(List list, LinearLayout bottomLayout) {
		int size = list.size();
		ProgressBar progress = (ProgressBar) bottomLayout
				.findViewById(R.id.progressBar);
		TextView status_text = (TextView) bottomLayout
				.findViewById(R.id.backup_stop);
		String status_text_value = context
				.getString(R.string.myhone_backup_stop_backup);
		// The bar runs from 0 to the number of apps, so 5 apps give a maximum of 5.
		progress.setMax(size);
		progress.setProgress(0);

		BackupProgressHandler hanlde = new BackupProgressHandler(this, size,
				progress, status_text, status_text_value, bottomLayout);
		// Already at 1 before the thread starts, so with 5 apps the bar begins at 1 of 5.
		progress.setProgress(1);
		AppBackupThread appbackup = new AppBackupThread(this, size, list,
				hanlde);
		ThreadUtils.runAsync(appbackup);
		// Registering under "app" is what lets BackupAppMainActivity detect a running batch backup
		// and offer to stop it.
		downloadManager.put("app", appbackup);
	}

}
