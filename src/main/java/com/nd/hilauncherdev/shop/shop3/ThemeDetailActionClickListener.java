/*
 * Forwards a click on any view to the detail activity's shared clickListener as though moreImage
 * had been clicked, so both use one handler.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * 主题预览 查看更多事件
 * */
class ThemeDetailActionClickListener implements View.OnClickListener {
	final ThemeShopV2ThemeDetailActivity activity;
	
	ThemeDetailActionClickListener(ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.clickListener.onClick(activity.moreImage);
	}
}
