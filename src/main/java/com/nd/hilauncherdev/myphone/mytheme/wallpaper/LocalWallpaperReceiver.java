/*
 * Answers the local-wallpaper notify broadcast, which DeleteResultHandler sends, by clearing the
 * list's adapter and calling setParams with the current params to reload the list. The casts
 * require the list adapter to be a HeaderViewListAdapter wrapping a LocalWallpaperAdapter.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;

/**
 * 
 * 类描述：本地壁纸更新广播接收器
 */
class LocalWallpaperReceiver extends BroadcastReceiver {

	final WallPaperLocalListView listView;
	
	LocalWallpaperReceiver(WallPaperLocalListView  listView){
		this.listView = listView;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify")){
			((LocalWallpaperAdapter) ((HeaderViewListAdapter) listView.rankingList.getAdapter()).getWrappedAdapter()).clear();
			listView.setParams(listView.params);//重新加载列表
		}
	}
}
