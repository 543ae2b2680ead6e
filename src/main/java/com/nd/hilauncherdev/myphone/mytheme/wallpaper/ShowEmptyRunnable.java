/*
 * Shows the empty state for a result with no data: it hides the loading layout, shows the no-data
 * layout and sets hasMore to true.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
	ShowEmptyRunnable(WallPaperOneKeyListView param) {
		this.view = param;
	}

	public void run() {
		this.view.waitLayout.setVisibility(View.GONE);
		this.view.noDataLayout.setVisibility(View.VISIBLE);
        this.view.hasMore = true;
	}

	final WallPaperOneKeyListView view;
}
