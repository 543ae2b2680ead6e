/*
 * Reacts to package broadcasts while the subject is checked. When AssetApkHelper reports that the
 * installed version of the broadcast package matches the first subject app's local file, that app
 * is opened and the download bar refreshed.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

class PackageChangeReceiver2 extends BroadcastReceiver {
	final AppMarketSubjectDetailActivity activity;

	PackageChangeReceiver2(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context ctx, Intent intent) {
		if (intent != null && activity.subjectManager != null
				&& activity.subjectManager.isChecked()) {
			final Uri data = intent.getData();
			// The package name is the scheme-specific part of the data URI, so package:com.example
			// gives com.example.
			final String pkgName = data.getSchemeSpecificPart();
			if (pkgName != null) {
				final AppMarketItem app = (AppMarketItem) activity.subjectManager
						.getApps().get(0);
				if (AssetApkHelper.isInstalledVersionSameAsArchive(activity.context,
								pkgName, app.getLocalPath())) {
					activity.openApp(app);
					activity.downloadBar.refreshView();
				}
			}
		}
	}
}
