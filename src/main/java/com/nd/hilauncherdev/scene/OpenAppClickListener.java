/*
 * Dialog button handler that opens the recommended app by passing the recommendation's apkPath to
 * ActivityUtils.openApp; ApkDownloadClickListener uses the same field as its download source.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.recommend.RecommendMeta;

class OpenAppClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final RecommendMeta recommend;

	OpenAppClickListener(Context context, RecommendMeta recommend) {
		this.context = context;
		this.recommend = recommend;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ActivityUtils.openApp(context, recommend.apkPath);
	}
}
