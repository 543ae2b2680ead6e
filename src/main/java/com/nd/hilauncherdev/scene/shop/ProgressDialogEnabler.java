package com.nd.hilauncherdev.scene.shop;

/**
 * The runnable that enables dialog canceled
 */
class ProgressDialogEnabler implements Runnable {
	
	/**
	 * Activity class object
	 */
	final SceneShopMainActivity activity;
	
	ProgressDialogEnabler(SceneShopMainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * This is posted to run later, so the dialog may already be gone. The null check covers that
	 * case.
	 */
	public void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.setCancelable(true);
		}
	}
}
