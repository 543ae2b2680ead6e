/*
 * Turns download-state broadcasts into window.updatePatternState calls. It also passes package
 * installs and removals to the adapter, but leaves the popup alone. Each broadcast names the
 * pattern by package name and carries an integer state code and a progress value.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.myshop.pattern.DownloadState;

/**
 * 主题应用下载状态广播接收器
 */
class PatternDownloadReceiver extends BroadcastReceiver {

	final PatternWindow window;
	
	PatternDownloadReceiver(PatternWindow window) {
		this.window = window;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE".equals(action)) {
			String packageName = intent.getStringExtra("identification");
			int progress = intent.getIntExtra("progress", 0);
			
			// A broadcast without a state extra gets code 6, which no case handles, so nothing is
			// updated; a missing progress extra reads as 0.
			final int downloadState = intent.getIntExtra("state", 6);
			// Codes 0 and 1 both map to DOWNLOADING, 2 and 7 both map to PAUSE, and 3 maps to
			// COMPLETED; any other code is ignored.
			switch(downloadState){
			case 3:
				Logger.info("PatternWindow", "Download pattern finished, pattern id-->" + packageName + ", progress-->" + progress);
				window.updatePatternState(packageName, DownloadState.COMPLETED, progress);
				break;
				
			case 2:
				Logger.info("PatternWindow", "Download pattern cancel, pattern id-->" + packageName + ", progress-->" + progress);
				window.updatePatternState(packageName, DownloadState.PAUSE, progress);
				break;
				
			case 0:
				Logger.info("PatternWindow", "Download pattern downloading, pattern id-->" + packageName + ", progress-->" + progress);
				window.updatePatternState(packageName, DownloadState.DOWNLOADING, progress);
				break;
			case 1:
				Logger.info("PatternWindow", "Download pattern downloading, pattern id-->" + packageName + ", progress-->" + progress);
				window.updatePatternState(packageName, DownloadState.DOWNLOADING, progress);
				break;
				
			case 7:
				Logger.info("PatternWindow", "Download pattern stop, pattern id-->" + packageName + ", progress-->" + progress);
				window.updatePatternState(packageName, DownloadState.PAUSE, progress);
				break;
			}
			
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			// 更新主题列表应用状态
			if (null != window.adapter) {
				String packageName = intent.getData().getSchemeSpecificPart();
				// addInstalledPattern acts only when the package is an installed pattern, and then
				// replaces its online entry with a local one.
				window.adapter.addInstalledPattern(packageName);
			}
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			// 更新主题列表应用状态
			if (null != window.adapter) {
				String packageName = intent.getData().getSchemeSpecificPart();
				// The boolean result is ignored here, unlike in PackageEventReceiver, so a removal
				// never dismisses the popup.
				window.adapter.removePattern(packageName);
			}
		}
	}
}
