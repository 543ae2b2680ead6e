/*
 * Runnable that dismisses the activity's progress dialog when it exists and is showing; any
 * exception from dismiss is swallowed.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

/**
 * Hides the loading dialog of the campaign page.
 */
class HideDialogRunnable implements Runnable {
	final CompainWebViewActivity activity;

	HideDialogRunnable(CompainWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			try {
				activity.progressDialog.dismiss();
			} catch (Exception ignored) {
			}
		}
	}
}
