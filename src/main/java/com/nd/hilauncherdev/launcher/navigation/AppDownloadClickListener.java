/*
 * Handles taps on a search result's download button and picks an action from the item's flag.
 * Flags -1, 1, 2 and 6 queue a download on a background thread, and flag 0 pauses a download
 * there. Flag 3 launches the installed package or passes a local file to the system installer.
 * Every tap first binds the tab's download service. The two runnables read this listener's tab and
 * item fields to reach the service connection.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.AsyncImageLoader;
import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.File;

/**
 * 应用下载按钮点击类
 */
class AppDownloadClickListener implements View.OnClickListener {
	/**
	 * Both fields are read by AppInstallRunnable and AppOpenRunnable on a worker thread, so they
	 * are package-visible.
	 */
	final SearchAppTab tab;
	ObservableAppInfo item;


	public AppDownloadClickListener(final SearchAppTab searchAppTab, ObservableAppInfo item) {
		this.tab = searchAppTab;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		tab.bindDownloadService();
		// The button is looked up inside the clicked view, so that view must contain
		// nd_local_search_app_btn.
		Button button = (Button) v.findViewById(R.id.nd_local_search_app_btn);
		int flag = item.getFlag();
		Resources r = tab.getContext().getResources();
		switch (flag) {
			case -1:
			case 1:
			case 2:
			case 6:
			{	
				// With no download name, the item's title is replaced by the image loader's cache
				// path for its file name.
				if(TextUtils.isEmpty(item.getDownloadName())){
					AsyncImageLoader loader = AsyncImageLoader.getInstance();
					item.setTitle(loader.getCachePath(item.getFileName()));
				}
				
				button.setText(r.getString(R.string.searchresult_download_status4));	
				// Status 4 and its label are set on the UI thread before the task is queued, so
				// the button changes at once.
				item.setStatus(4);	
				button.setBackgroundDrawable(null);
				ThreadUtils.execute(new AppInstallRunnable(this));
				break;	
			}
			case 0:
				// Flag 0 sets status 1 and shows a label formatted with item.getFlags(), then
				// pauses the download off the UI thread.
				item.setStatus(1);
				button.setText(r.getString(R.string.searchresult_download_status1, item.getFlags()));
				ThreadUtils.execute(new AppOpenRunnable(this));
				break;
			case 3:
			{	
		      	item.setStatus(3);
				button.setText(r.getString(R.string.searchresult_download_status3));	
				if (item != null) {
					AppMarketItem appInfo = item.getAppInfo();
					if (appInfo != null) {
						String packageName = appInfo.getPackageName();
						String localPath = appInfo.getLocalPath();
						// An empty package name does nothing. An installed package is launched.
						// Otherwise the file at localPath goes to the system installer only when
						// isDownloadFinished returns false and a path is set.
						if (!TextUtils.isEmpty(packageName)) {
							if (AppLauncherUtils.isPackageInstalled(tab.getContext(), packageName)) {
								AppLauncherUtils.launchInstalledPackage(tab.getContext(), packageName);
							} else if (!ApkInstaller.isDownloadFinished(tab.getContext(), packageName) && !TextUtils.isEmpty(localPath)) {
								ApkInstaller.installApkWithSystemInstaller(tab.getContext(), new File(localPath));
							}
						}	
					}
				}
				
				
				break;
			}
			default:
				break;
			
		}
		
		
	}
}
