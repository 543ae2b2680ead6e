/*
 * Runnable that shows its fixed message as a short toast, with the activity as context; it needs a
 * thread with a looper, such as the main thread.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.widget.Toast;

/**
 * Shows a message of the campaign page as a toast.
 */
class ToastRunnable implements Runnable {
	final CompainWebViewActivity activity;
	final String message;

	ToastRunnable(CompainWebViewActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
