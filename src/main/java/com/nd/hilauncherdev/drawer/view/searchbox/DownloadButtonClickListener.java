/*
 * Handles a tap on a market result's action button by reading the item's flag. A startable state
 * queues a download, state 0 pauses it, and state 3 launches or installs the app. Service calls
 * run on a worker thread through ShowAppMarketInfoRunnable and ShowItemInfoRunnable.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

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

class DownloadButtonClickListener implements View.OnClickListener {
	
	final SearchView searchView;
	ObservableAppInfo item;

	public DownloadButtonClickListener(SearchView searchView, ObservableAppInfo item) {
		this.searchView = searchView;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The download service is bound on every click, before any task is queued through its
		// connection.
		searchView.bindDownloadService();
		Button btn = (Button) v.findViewById(R.id.action_button);
		int status = item.getFlag();
		Resources resources = searchView.getContext().getResources();
		switch (status) {
		// States -1, 1, 2 and 6 all start the download. The button switches to the downloading
		// label at once, with status 4, before any broadcast arrives from the service.
		case -1:
		case 1:
		case 2:
		case 6:
			if (TextUtils.isEmpty(item.getDownloadName())) {
				item.setTitle(AsyncImageLoader.getInstance().getCachePath(item.getFileName()));
			}
			
			btn.setText(resources.getString(R.string.ld_appmarket_status_downloading));
			item.setStatus(4);
			btn.setBackgroundDrawable(null);
			ThreadUtils.execute(new ShowAppMarketInfoRunnable(this));
			break;
		// ResultViewHolder shows state 0 as a percentage. A tap sets status 1 and shows the paused
		// text with the current percent.
		case 0:
			item.setStatus(1);
			btn.setText(resources.getString(R.string.ld_appmarket_status_pause_download, item.getFlags()));
			ThreadUtils.execute(new ShowItemInfoRunnable(this));
			break;
		// State 3 launches the package if it is installed. Otherwise it runs the system installer
		// on the local file, but only when isDownloadFinished is false and a path is set.
		case 3:
			item.setStatus(3);
			AppMarketItem app = item.getAppInfo();
			if (app != null) {
				String packageName = app.getPackageName();
				String path = app.getLocalPath();
				if (!TextUtils.isEmpty(packageName)) {
					if (AppLauncherUtils.isPackageInstalled(searchView.getContext(), packageName)) {
						AppLauncherUtils.launchInstalledPackage(searchView.getContext(), packageName);
					} else if (!ApkInstaller.isDownloadFinished(searchView.getContext(), packageName) 
								&& !TextUtils.isEmpty(path)) {
						ApkInstaller.installApkWithSystemInstaller(searchView.getContext(), new File(path));	
					}
				}
			}
			
			break;
		}
	}

}
