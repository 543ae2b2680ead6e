/*
 * Task that, when run, asks the grid to show its update notice.
 */
package com.nd.hilauncherdev.myshop.theme.local;

class LoadThemesRunnable implements Runnable {

	final LocalThemeGrid grid;

	LoadThemesRunnable(LocalThemeGrid grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		grid.showUpdateNotice();
	}
}
