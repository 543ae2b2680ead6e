package com.nd.hilauncherdev.launcher.edit;

import android.app.ProgressDialog;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.edit.menu.item.MenuItem2;

/**
 * Starts a PurchaseRunnable on a background thread, which sets the wallpaper and then posts the
 * dialog dismissal, and afterwards reports a fixed statistics event. The report does not wait for
 * the wallpaper work, because that work runs on another thread.
 */
class PurchaseTask implements Runnable {

	final LauncherEditView editView;
	private final MenuItem2 item;
	private final ProgressDialog dialog;

	PurchaseTask(LauncherEditView editView, MenuItem2 item, ProgressDialog dialog) {
		this.editView = editView;
		this.item = item;
		this.dialog = dialog;
	}// end constructor

	public void run() {
		ThreadUtils.executeInBackground(new PurchaseRunnable(this, item, dialog));
		StatisticsReporter.onEvent(editView.getContext(), 4020201);
	}// end run

}// end class
