/*
 * Reaches the uninstall activity's handler through the LoadUninstallRunnable it was built with, so
 * the completion is handled by that handler and not on the loader's call.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.myphone.appmanager.ops.SizeLoadListener;

/**
 * Once the app sizes are loaded, tells the uninstall screen (message 2), which can then sort by
 * size; on failure the lists stay as they are.
 */
class LoadStateListener implements SizeLoadListener {

	final LoadUninstallRunnable runnable;

	LoadStateListener(LoadUninstallRunnable runnable) {
		this.runnable = runnable;
	}

	public void onComplete() {
		runnable.activity.handler.sendEmptyMessage(2);
	}

	public void onFailure() {
	}
}
