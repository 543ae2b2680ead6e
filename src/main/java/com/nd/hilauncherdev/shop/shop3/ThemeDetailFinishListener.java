/*
 * Closes the theme detail screen by finishing its activity when the attached view is clicked.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * 主题预览界面 关闭按钮事件
 * */
class ThemeDetailFinishListener implements View.OnClickListener {
	final ThemeShopV2ThemeDetailActivity activity;
	
	/**
	 * 主題預覽界面
	 * */
	ThemeDetailFinishListener(ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
