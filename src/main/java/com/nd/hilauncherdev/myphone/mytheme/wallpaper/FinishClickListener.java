/*
 * Click listener that closes the given WallPaperListActivity by calling its finish method.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 关闭按钮监听
 *
 */
class FinishClickListener implements View.OnClickListener {
	final WallPaperListActivity activity;

	FinishClickListener(WallPaperListActivity activity) {
	 this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	 this.activity.finish();
	}
}
