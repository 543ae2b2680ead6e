/*
 * Runnable that a finishing LoaderThread posts to the handler; running it only requests garbage
 * collection.
 */
package com.nd.hilauncherdev.launcher;

class GcTask implements Runnable {
	final LoaderThread loaderThread;
	GcTask(LoaderThread loaderThread) {
		this.loaderThread = loaderThread;
	}
	@Override
	public void run() {
		System.gc();
	}
}
