/*
 * Refresh callback that keeps a reference to the browse activity and does nothing when a refresh
 * is requested.
 */
package com.nd.hilauncherdev.myshop;

import android.view.View;

import com.nd.hilauncherdev.framework.RefreshCallback;

class EmptyClickListener implements RefreshCallback {

	final BaseBrowseActivity activity;

	EmptyClickListener(BaseBrowseActivity wallpaperActivity) {
		activity = wallpaperActivity;
	}
	
	public void onRefresh(View view) {
	}
}
