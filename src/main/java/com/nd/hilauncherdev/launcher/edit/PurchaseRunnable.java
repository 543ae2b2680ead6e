package com.nd.hilauncherdev.launcher.edit;

import android.app.ProgressDialog;

import com.nd.hilauncherdev.launcher.edit.menu.item.ActionItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.MenuItem2;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;

/**
 * Sets the wallpaper from the item's path, clears the setting flag, then dismisses the dialog on
 * the UI thread.
 */
class PurchaseRunnable implements Runnable {

	final PurchaseTask task;
	private final MenuItem2 item;
	private final ProgressDialog dialog;

	PurchaseRunnable(PurchaseTask task, MenuItem2 item, ProgressDialog dialog) {
		this.task = task;
		this.item = item;
		this.dialog = dialog;
	}// end constructor

	public void run() {

		WallpaperUtils.setAsWallpaper(task.editView.getContext(), ((ActionItem) item).path);
		task.editView.settingWallpaper = false;
		task.editView.post(new DialogDismisser(this, dialog));
	}// end run...

}// end class
