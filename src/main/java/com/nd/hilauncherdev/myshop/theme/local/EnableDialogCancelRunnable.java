/*
 * Task that, when run, lets the grid's current dialog be cancelled with the back key again.
 */
package com.nd.hilauncherdev.myshop.theme.local;

class EnableDialogCancelRunnable implements Runnable {

	final LocalThemeGrid grid;

	EnableDialogCancelRunnable(LocalThemeGrid grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		grid.dialog.setCancelable(true);
	}
}
