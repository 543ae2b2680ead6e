/*
 * Reports a finished delete from DeleteFileTask: it shows a toast, tells the local wallpaper view
 * to refresh and has the activity update its buttons.
 */
package com.nd.hilauncherdev.myshop;

import android.content.Intent;
import android.widget.Toast;

class DeleteSuccessTask implements Runnable {
	final DeleteFileTask task;
	
	DeleteSuccessTask(DeleteFileTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		Toast.makeText(task.activity.getApplicationContext(), "删除成功!", Toast.LENGTH_SHORT).show();
		task.activity.sendBroadcast(new Intent("com.nd.hilauncherdev.myshop.wallpaper.view.localWallpaperNotify"));
		task.activity.updateButtons();
	}
}
