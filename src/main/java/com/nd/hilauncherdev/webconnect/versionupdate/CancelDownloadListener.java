/*
 * Click handler that cancels the download for the dialog's url through the shared TaskManager,
 * passing true, and then closes the dialog.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import android.view.View;

import com.nd.hilauncherdev.myphone.util.download.TaskManager;

/**
 * 取消下载监听器
 * 
 */
class CancelDownloadListener implements View.OnClickListener{

	final WaitForDownloadDialog dialog;
	
	CancelDownloadListener(WaitForDownloadDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		TaskManager.getInstance().cancelDownload(dialog.url, true);
		dialog.finish();
	}

}
