/*
 * Deletes LocalBrowseActivity's current wallpaper, removes it from the list and picks the
 * wallpaper to show next. It posts ListUpdateTask (only when wallpapers remain) and then
 * DeleteFinishTask, so the pages update before the dialog closes or the activity finishes. Nothing
 * runs when no wallpaper is selected.
 */
package com.nd.hilauncherdev.myshop;

import android.app.ProgressDialog;

import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperItem;

import java.util.List;

/**
 * 删除本地壁纸
 */
class WallpaperDeleteTask implements Runnable {
	private final ProgressDialog dialog;
	final LocalBrowseActivity activity;
	
	WallpaperDeleteTask(LocalBrowseActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		try {
		    if(activity.wallpaper != null){
			    activity.deleteWallpaperFiles();
			    
				int oldIndex = activity.wallpapers.indexOf(activity.wallpaper);
				activity.wallpapers.remove(activity.wallpaper);
				int newCount = activity.wallpapers.size();
				
				if (newCount > 0) {
					// Keeps the item that moved into the removed slot, clamped to the last item.
					// With 5 items, deleting index 1 keeps index 1 and deleting index 4 gives
					// index 3.
					int index = oldIndex >= (newCount - 1) ? (newCount - 1) : oldIndex;
					activity.wallpaper = (WallpaperItem) activity.wallpapers.get(index);
					final List list = activity.splitIntoPages(activity.wallpapers, index);
					activity.handler.post(new ListUpdateTask(this, list));
				}
				
				activity.handler.post(new DeleteFinishTask(this, dialog, newCount));
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
