/*
 * On confirm, takes the theme id at the activity's currentIndex, loads its ProductInfo with
 * loadThemeInfo and posts it to uiHandler as message 1 for binding. An index outside themeIds
 * returns without loading.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;

/**
 * 加载并显示当前位置的主题
 * */
class ThemeDetailRemoveConfirmListener implements View.OnClickListener {
	final ThemeDetailRemoveListener removeListener;

	/**
	 * 加载当前位置的主题详情
	 * */
	ThemeDetailRemoveConfirmListener(ThemeDetailRemoveListener removeListener) {
		this.removeListener = removeListener;
	}

	public void onClick(View dialog) {
		if ((this.removeListener.activity.currentIndex < 0)
				|| (this.removeListener.activity.currentIndex >= this.removeListener.activity.themeIds
						.size()))
			return;

		String themeId = (String) this.removeListener.activity.themeIds
				.get(this.removeListener.activity.currentIndex);
		ProductInfo data = this.removeListener.activity.loadThemeInfo(themeId);
		this.removeListener.activity.uiHandler.obtainMessage(1, data)
				.sendToTarget();
	}
}
