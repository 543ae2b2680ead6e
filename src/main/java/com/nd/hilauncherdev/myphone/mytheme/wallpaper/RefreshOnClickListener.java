/*
 * Click listener that reloads the one-key list by passing the view's current params back to
 * setParams.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

class RefreshOnClickListener implements View.OnClickListener {
	RefreshOnClickListener(WallPaperOneKeyListView param) {
		this.view = param;
	}

    public void onClick(View v) {
        this.view.setParams(this.view.params);
    }

	final WallPaperOneKeyListView view;
}
