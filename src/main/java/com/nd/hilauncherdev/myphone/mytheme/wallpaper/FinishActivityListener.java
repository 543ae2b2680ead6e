/*
 * Click listener that finishes the WallPaperOneKeyListActivity it was built with, whichever view
 * was clicked.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
	FinishActivityListener(WallPaperOneKeyListActivity param) {
		this.activity = param;
	}

	public void onClick(View param) {
		this.activity.finish();
	}

	final WallPaperOneKeyListActivity activity;
}
