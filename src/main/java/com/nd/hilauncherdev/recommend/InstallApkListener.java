/*
 * Dialog button handler that installs an APK already present in the download directory.
 * onAppSelected uses it when it finds the package's file, so the app is installed from that file
 * without downloading it again.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

import java.io.File;

class InstallApkListener implements DialogInterface.OnClickListener {
	
	final RecommendAppManager owner;
	private final Context context;
	private final File apkFile;
	
	InstallApkListener(RecommendAppManager owner, Context context, File apkFile) {
		
		this.owner = owner;
		this.context = context;
		this.apkFile = apkFile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		AssetApkHelper.installApk(context, apkFile);			
	}	
}
