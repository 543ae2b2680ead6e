/*
 * Posted to the handler once the wallpaper has been set. It closes the progress dialog if it is
 * still shown, reports a statistics event and shows a short success toast.
 */
package com.nd.hilauncherdev.myshop;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class ApplySuccessTask implements Runnable {

	final ApplyWallpaperTask applyTask;
	private final ProgressDialog progressDialog;

	ApplySuccessTask(ApplyWallpaperTask task,
			ProgressDialog dialog) {
		applyTask = task;
		progressDialog = dialog;
	}

	public void run() {
		if ((progressDialog != null) && (progressDialog.isShowing()))
			progressDialog.dismiss();

		StatisticsReporter.reportEvent(applyTask.activity,
				8008100);
		Toast.makeText(
				applyTask.activity.getApplicationContext(),
				R.string.shop_wallpaper_apply_succeed,
				Toast.LENGTH_SHORT).show();
	}
}
