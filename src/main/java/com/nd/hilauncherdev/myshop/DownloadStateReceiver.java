/*
 * Follows the download of the wallpaper shown in OnlineBrowseActivity and sets its progress bar
 * and buttons to match. It accepts only the download-state action whose identification equals the
 * id that WallpaperDownloadTask gives the download, so broadcasts for other downloads are ignored.
 */
package com.nd.hilauncherdev.myshop;

import android.content.BroadcastReceiver;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DownloadStateReceiver extends BroadcastReceiver {
	final OnlineBrowseActivity activity;
	
	DownloadStateReceiver(OnlineBrowseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null && "com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE".equals(intent.getAction())) {
			
			// activity.wallpaper must be an OnlineWallpaper at this point, or the cast throws.
			if (!intent.getStringExtra("identification").equals("MYPHONE_MYWALLPAPER_ID_" + ((OnlineWallpaper) activity.wallpaper).resId)) {
				return;
			}
			
			// A missing state reads as 6; that value, like every state other than 0, 2 and 3,
			// changes nothing.
			int state = intent.getIntExtra("state", 6);
			switch (state) {
				case 0: // 更新下载进度
					int percent = intent.getIntExtra("progress", 0);
					activity.progressBar.setProgress(percent);
					// At 100 percent the bar is hidden right away, without waiting for another
					// state.
					if (percent == 100) {
						activity.progressBar.setVisibility(View.GONE);
					}
					break;
				case 3: // 显示应用和删除按钮
					// State 3 swaps the download button for apply and delete, and state 2 does the
					// reverse. Both reset the title and hide the bar.
					activity.titleView.setText(activity.getPageTitle());
					activity.downloadButton.setVisibility(View.GONE);
					activity.applyButton.setVisibility(View.VISIBLE);
					activity.deleteButton.setVisibility(View.VISIBLE);
					activity.progressBar.setVisibility(View.GONE);
					break;
				case 2: // 显示下载按钮
				    activity.titleView.setText(activity.getPageTitle());
					activity.downloadButton.setVisibility(View.VISIBLE);
					activity.applyButton.setVisibility(View.GONE);
					activity.deleteButton.setVisibility(View.GONE);
					activity.progressBar.setVisibility(View.GONE);
					break;
			}
		}
		
	}
}
