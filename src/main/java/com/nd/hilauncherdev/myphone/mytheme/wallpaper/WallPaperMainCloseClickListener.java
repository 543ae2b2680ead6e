/*
 * Handles WallPaperMain's close button by finishing the activity on each click.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 
 * 类描述：关闭按钮点击事件监听器
 */
class WallPaperMainCloseClickListener implements View.OnClickListener {
	final WallPaperMain activity;

	WallPaperMainCloseClickListener(WallPaperMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
