/*
 * Handles WallPaperMain's search button: each click starts OnlineSearchWallPaperActivity with an
 * explicit intent that carries no extras or flags.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.mywallpaper.online.OnlineSearchWallPaperActivity;

/**
 * 
 * 类描述：搜索按钮点击事件监听器
 */
class WallPaperMainSearchClickListener implements View.OnClickListener {
	final WallPaperMain activity;

	WallPaperMainSearchClickListener(WallPaperMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OnlineSearchWallPaperActivity.class);
		activity.startActivity(intent);
	}
}
