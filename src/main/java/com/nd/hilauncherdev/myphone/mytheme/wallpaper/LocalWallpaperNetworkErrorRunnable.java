/*
 * Reports a failed load and always shows a network-problem toast. When hasMore is true, it hides
 * the main waiting view, shows the retry layout and resets firstLoad. When hasMore is false, as
 * after a load-more, it hides only the footer indicator waitLayout2.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

class LocalWallpaperNetworkErrorRunnable implements Runnable{
	final WallPaperLocalListView listView;
	
	LocalWallpaperNetworkErrorRunnable(WallPaperLocalListView  listView){
		this.listView = listView;
	}
	@Override
	public void run() {
		if(listView.hasMore){
			listView.firstLoad = true;
			listView.waitLayout.setVisibility(View.GONE);
			listView.netErrorLayout.setVisibility(View.VISIBLE);
		}else{
			listView.waitLayout2.setVisibility(View.GONE);
		}
		ToastUtils.show(listView.context,R.string.theme_wallpaper_txt_network_problem);
	}
}
