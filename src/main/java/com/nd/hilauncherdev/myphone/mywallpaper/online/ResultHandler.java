/*
 * Runs on the UI thread for each result code sent by SearchThread. It restores the clear button if
 * the box has text, applies the result to the views, dismisses the progress dialog, and clears
 * requesting so new loads may start.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 数据加载结果处理
 * 
 */
class ResultHandler extends Handler {
	final OnlineSearchWallPaperActivity activity;

	ResultHandler(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!StringUtils.isAllEmpty(activity.searchInput.getText().toString())
				&& !activity.clearButton.isShown()) {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		activity.handleLoadResult(msg.what);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.requesting = false;
		activity.searchButton.setClickable(true);
	}
}
