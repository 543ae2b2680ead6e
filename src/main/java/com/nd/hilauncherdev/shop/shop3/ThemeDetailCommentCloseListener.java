/*
 * Hides the comment panel of the theme detail screen with GONE, so it takes no layout space; the
 * typed text is left as it is.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * 关闭评论界面
 * */
class ThemeDetailCommentCloseListener implements View.OnClickListener {
	final ThemeShopV2ThemeDetailActivity activity;
	
	/**
	 * 关闭评论界面
	 * */
	ThemeDetailCommentCloseListener(ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.commentPanel.setVisibility(View.GONE);
	}
}
