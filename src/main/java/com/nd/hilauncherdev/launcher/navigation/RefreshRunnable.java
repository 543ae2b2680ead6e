/*
 * Runnable that calls the owning tab's onActivated each time it runs.
 */
package com.nd.hilauncherdev.launcher.navigation;

class RefreshRunnable implements Runnable {

	final SearchWebTab owner;

	RefreshRunnable(SearchWebTab tab) {
    	this.owner = tab;
    }

	@Override
	public void run() {
		owner.onActivated();
	}
}
