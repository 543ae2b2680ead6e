package com.nd.hilauncherdev.scene.shop;

/**
 * The runnable that marks the online scene request as failed
 */
class LoadCompleteRunnable implements Runnable {
	
	/**
	 * Activity class object
	 */
	final SceneShopMainActivity activity;

	LoadCompleteRunnable(SceneShopMainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Message 16 switches the view to the failure state, and the flags are updated after it is
	 * queued.
	 */
	public void run() {

		activity.sendMessage(16);
		activity.hasOnlineScenes = false;
		activity.pendingPageSelect = true;
	}
}
