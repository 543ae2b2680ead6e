/*
 * Broadcast receiver that, on the local-wallpaper-notify action, empties the grid adapter wrapped
 * in the list's header adapter and reloads the view with its current params.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;

/**
 * 接收本地壁纸夹下壁纸变化的通知
 *
 */
class LocalWallpaperReceiver2 extends BroadcastReceiver {
	LocalWallpaperReceiver2(WallPaperOneKeyListView view) {
		this.view = view;
	}

	public void onReceive(Context context, Intent intent) {
		// The list's adapter must be a HeaderViewListAdapter that wraps a WallPaperGridAdapter, or
		// the casts throw. clearItems also empties the id cache, so the reloaded items are not
		// filtered out as duplicates.
		if (intent.getAction().equals("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify")) {
			((WallPaperGridAdapter) ((HeaderViewListAdapter) view.rankingList.getAdapter()).getWrappedAdapter())
				.clearItems();
			this.view.setParams(this.view.params);
		}
	}

	final WallPaperOneKeyListView view;
}
