/*
 * Work run by the blocking progress dialog after the user confirms the import. It starts an
 * AptThemeInstallThread, reinstalls each pending theme folder, waits for the install thread, and
 * then reapplies the previous theme if requested. It drops the importer's pending list and posts a
 * completion toast. It always broadcasts a theme-list refresh, even when an exception ends the
 * import early.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.module.apt.AptThemeInstallThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ImportStartListener implements View.OnClickListener {
	final ImportConfirmListener confirmListener;

	ImportStartListener(ImportConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View view) {
		try {
			List<Thread> aptthreads = new ArrayList<Thread>();
			// The install thread is started before the reinstall calls and joined only after all
			// of them have been made.
			AptThemeInstallThread installThread = new AptThemeInstallThread();
			installThread.start();
			aptthreads.add(installThread);

			for (Iterator fileIterator = confirmListener.handler.importer.pendingFiles.iterator(); fileIterator.hasNext();) {
				File apk = (File) fileIterator.next();
				ThemeManager.reInstallAptTheme(confirmListener.handler.importer.context, apk);
			}

			if (aptthreads != null && aptthreads.size() != 0) {
				for (Iterator threadIterator = aptthreads.iterator(); threadIterator.hasNext();) {
					Thread _thread = (Thread) threadIterator.next();
					_thread.join();
				}
			}
			// The list is dropped once every queued folder has been passed to reinstallAptTheme.
			confirmListener.handler.importer.pendingFiles = null;

			if (confirmListener.handler.importer.restoreOldTheme) {
				String oldThemes = ThemeManager.getOldThemeId(confirmListener.handler.importer.context);
				// A value of "0" from getOldThemeId is treated as having no previous theme to
				// restore.
				if (!"0".equals(oldThemes)) {
					ThemeManager.applyThemeWithOutWaitDialog(confirmListener.handler.importer.context, oldThemes, true,
							true, false);
				}
			}
			confirmListener.handler.importer.handler.post(new ImportDoneToast(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Sent in finally so that the theme list refreshes whether the import succeeded or
			// threw.
			Intent intent = new Intent("nd.panda.theme.list.refresh");
			confirmListener.handler.importer.context.sendBroadcast(intent);
		}
	}
}
