/*
 * Runnable that, when run on the executing thread, calls LoaderCallback.removePackage with the
 * title string captured at construction.
 */
package com.nd.hilauncherdev.launcher;

class BindTitleTask implements Runnable {
	final LauncherModel loaderModel;
	private final LoaderCallback callback;
	final private String title;

	BindTitleTask(LauncherModel launcherModel, LoaderCallback callback, String title) {
		loaderModel = launcherModel;
		this.callback = callback;
		this.title = title;
	}

	@Override
	public void run() {
		callback.removePackage(title);
	}

}
