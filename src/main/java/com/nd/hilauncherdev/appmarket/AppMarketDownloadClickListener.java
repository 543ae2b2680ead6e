/*
 * Click handler that advances the bar's download task. From state 0 or 4 it asks the download
 * manager to start the task; from state 1 it installs the APK. Any click with a task also
 * dispatches downloadInfo.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

class AppMarketDownloadClickListener implements View.OnClickListener {
	final AppMarketDownloadBar bar;
	
	AppMarketDownloadClickListener(AppMarketDownloadBar bar) {
		this.bar = bar;
	}
	@Override
	public void onClick(View v) {
		if (bar.downloadTask != null) {
			if (bar.downloadTask.getState() == 0
					|| bar.downloadTask.getState() == 4) {
				// The state becomes 1 and the bar redraws only when startTask reports success.
				if (bar.downloadManager.startTask(bar.downloadTask.getIdentification())) {
					bar.downloadTask.setState(1);
					bar.refreshView();
				}
			} else if (bar.downloadTask.getState() == 1) {
				AppMarketUtils.installApk(bar.getContext(), bar.downloadTask);
				bar.refreshView();
			}
			if (bar.downloadInfo != null) {
				bar.downloadInfo.dispatch(new Void[0]);
			}
		}		
	}
}
