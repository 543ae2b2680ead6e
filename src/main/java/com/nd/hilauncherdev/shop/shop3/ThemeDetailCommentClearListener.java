/*
 * Clears the comment input only when its Boolean tag is true, then sets the tag to false so later
 * clicks leave the text alone.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * 输入框清除事件
 * */
class ThemeDetailCommentClearListener implements View.OnClickListener {
	final ThemeShopV2ThemeDetailActivity activity;
	
	ThemeDetailCommentClearListener(ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (((Boolean) activity.commentInput.getTag()).booleanValue())
			activity.commentInput.getText().clear();
		activity.commentInput.setTag(Boolean.valueOf(false));
	}
}
