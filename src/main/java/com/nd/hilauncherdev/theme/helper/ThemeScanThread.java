/*
 * Scans the themes directory and decides which theme folders OldThemeImporter should reinstall.
 * Installed folders contribute the md5 of their panda_theme.xml path. Uninstalled folders with
 * that file are queued in pendingFiles unless their hash was already seen; in that case
 * PendingThemeThread records their path in scannedPaths. In interactive mode a non-empty queue
 * sends message 1 so that ImportDialogHandler prompts the user. Otherwise this thread reinstalls
 * the queue itself and may post the apply-old-theme notification. cancelled is checked between
 * folders to stop early.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Context;
import android.os.Process;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.Md5Utils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.module.apt.AptThemeInstallThread;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ThemeScanThread extends Thread {
	final OldThemeImporter importer;
	private volatile boolean cancelled = false;

	ThemeScanThread(OldThemeImporter importer) {
		this.importer = importer;
	}

	@Override
	public void run() {
		if (importer.interactive) {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		} else {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		}
		Context context = ThemeStorage.getContext();
		// Without a theme directory nothing is scanned, and pendingFiles keeps its earlier
		// contents.
		if (!ThemeUtils.hasThemeDirectory(context))
			return;

		List<File> apkFileList = new ArrayList<File>();
		List<String> pathList = new ArrayList<String>();

		// Both lists start empty for each scan.
		this.importer.pendingFiles.clear();
		this.importer.scannedPaths.clear();

		File rootDir = new File(ThemeStorage.THEMES_DIR);
		if ((rootDir.exists()) && (rootDir.isDirectory())) {
			File[] files = rootDir.listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					// Folder names serve as theme ids when checking whether a theme is installed.
					if (!ThemeFileUtil.isThemeInstalled(this.importer.context, file.getName())) {
						apkFileList.add(file);
					} else {

						String filepath = ThemeStorage.THEMES_DIR + "/" + file.getName() + "/panda_theme.xml";
						File apkFile = new File(filepath);
						if (apkFile.exists()) {
							try {
								// Md5Utils.md5Hex is given the path built here, and the second
								// loop builds paths in the same format so the results compare.
								pathList.add(Md5Utils.md5Hex(filepath));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				}

				if (this.cancelled)
					return;
			}
		}
		for (File apkFile : apkFileList) {
			String filepath = ThemeStorage.THEMES_DIR + "/" + apkFile.getName() + "/" + "panda_theme.xml";
			File themeXMLFile = new File(filepath);
			// Uninstalled folders without panda_theme.xml are skipped.
			if (themeXMLFile.exists()) {
				try {
					String hashcode = Md5Utils.md5Hex(filepath);
					// The hash is added after queuing, so a later folder with the same hash goes
					// to scannedPaths instead of being queued twice.
					if (!pathList.contains(hashcode)) {
						this.importer.pendingFiles.add(apkFile);
						pathList.add(hashcode);
					} else {
						String path = ThemeStorage.THEMES_DIR + "/" + apkFile.getName();
						new PendingThemeThread(this, path).start();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

			if (this.cancelled)
				return;
		}
		if (this.cancelled)
			return;

		// Silent mode reinstalls the queue here without asking the user, mirroring
		// ImportStartListener.
		if (!importer.interactive) {

			try {
				List<Thread> aptthreads = new ArrayList<Thread>();
				AptThemeInstallThread installThread = new AptThemeInstallThread();
				installThread.start();
				aptthreads.add(installThread);

				for (File apk : (List<File>) this.importer.pendingFiles) {
					ThemeManager.reInstallAptTheme(importer.context, apk);
				}
				if (aptthreads != null && aptthreads.size() != 0) {
					for (Thread _thread : aptthreads) {
						_thread.join();
					}
				}
				// pendingFiles still holds the queue here. The notification is shown only when
				// something was reinstalled and getOldThemeId is not "0".
				if (this.importer.pendingFiles != null && this.importer.pendingFiles.size() != 0) {
					String oldThemes = ThemeManager.getOldThemeId(importer.context);
					if (!"0".equals(oldThemes)) {
						this.importer.showApplyOldThemeDialog();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			this.importer.pendingFiles = null;
			return;
		}

		// In interactive mode with work queued, control passes to the dialog on the handler's
		// thread, and the import continues in ImportConfirmListener.
		if ((this.importer.pendingFiles != null) && (!this.importer.pendingFiles.isEmpty())) {
			this.importer.handler.sendEmptyMessage(1);
			return;
		}

		if (this.importer.pendingFiles != null)
			this.importer.pendingFiles.size();
	}
}
