/*
 * Any click opens WallPaperMain from the container activity by an explicit intent with no extras
 * or flags, whatever view was clicked.
 */
package com.nd.hilauncherdev.myphone.framework;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperMain;

/**
 * 打开我的壁纸
 */
class WallpaperClickListener implements View.OnClickListener {
	final ContainerActivity activity;

	WallpaperClickListener(ContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, WallPaperMain.class);
		this.activity.startActivity(intent);
	}
}
