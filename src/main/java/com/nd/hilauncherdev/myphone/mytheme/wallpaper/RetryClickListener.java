/*
 * Retry button listener that passes the list view's current params back into its setParams method.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

/**
 * 重试按钮监听
 *
 */
class RetryClickListener implements View.OnClickListener {
	final WallPaperListView view;

	RetryClickListener(WallPaperListView view) {
	this.view = view;
	}

	@Override
	public void onClick(View v) {
        this.view.setParams(this.view.params);
	}
}
