/*
 * Delayed action that show() posts to allow backdrop taps to close the window.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

class ShowEnableRunnable implements Runnable {

	final PatternWindow window;

	ShowEnableRunnable(PatternWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		window.canDismiss = true;
	}

};
