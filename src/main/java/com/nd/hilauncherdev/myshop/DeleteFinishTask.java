/*
 * Runs on the handler after WallpaperDeleteTask removes a wallpaper. It shows the success toast
 * and broadcasts a refresh to the one-key or the local wallpaper view, chosen by oneKeyFlag. It
 * then dismisses the progress dialog and closes the activity once no wallpapers remain.
 */
package com.nd.hilauncherdev.myshop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class DeleteFinishTask implements Runnable {
	private final ProgressDialog dialog;
	/**
	 * Number of wallpapers left after the delete; 0 finishes the activity.
	 */
	private final int remaining;
	final WallpaperDeleteTask task;
	
	DeleteFinishTask(WallpaperDeleteTask task, ProgressDialog dialog,
			int remaining) {
		this.task = task;
		this.dialog = dialog;
		this.remaining = remaining;
	}
	
	@Override
	public void run() {
		Toast.makeText(task.activity.getApplicationContext(), R.string.shop_wallpaper_delete_succeed, Toast.LENGTH_SHORT).show();
		String action = task.activity.oneKeyFlag ? "com.nd.hilauncherdev.myshop.wallpaper.view.OneKeyWallpaperNotify" : "com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperNotify";
		task.activity.sendBroadcast(new Intent(action));
		
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		if (remaining == 0) {
			task.activity.finish();
		}
	}
}
