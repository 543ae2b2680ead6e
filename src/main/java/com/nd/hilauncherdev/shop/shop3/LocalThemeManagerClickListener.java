/*
 * Opens the local theme manager activity of a separately installed package through an explicit
 * component. It shows a short toast asking for that package when the package is absent or the
 * launch throws.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 打开本地主题管理界面
 * */
class LocalThemeManagerClickListener implements View.OnClickListener {
	final ThemeShopV2MainActivity activity;
	
	/**
	 * 本地主题管理界面
	 * */
	LocalThemeManagerClickListener(ThemeShopV2MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (ImageUrls.isInstalled(activity, "com.nd.android.pandahome.hd")) {
			try {
				ComponentName componentName = new ComponentName(
						"com.nd.android.pandahome.hd",
						"com.nd.hilauncherdev.theme.localtheme.LocalThemeManagerActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.activity.startActivity(intent);
				// The return skips the fallback toast once the activity has started.
				return;
			} catch (Exception e) {
				Toast.makeText(this.activity, "please install 91 Launcher first..", Toast.LENGTH_SHORT).show(); //TODO Hardcoded string.
			}
		} else {
			Toast.makeText(this.activity ,"please install 91 Launcher first..", Toast.LENGTH_SHORT).show(); //TODO Hardcoded string.
		}
	}
}
