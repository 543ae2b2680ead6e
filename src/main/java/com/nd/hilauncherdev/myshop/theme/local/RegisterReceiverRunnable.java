/*
 * Task that refreshes the grid's theme list and then sends code 5 to the grid.
 */
package com.nd.hilauncherdev.myshop.theme.local;

class RegisterReceiverRunnable implements Runnable {

	final LocalThemeGrid grid;

	RegisterReceiverRunnable(LocalThemeGrid grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		grid.refreshThemeList();

		grid.sendEmptyMessage(5);
	}
}
