/*
 * Listener with an empty body; attaching it makes the root clickable, so taps stop there.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * 主题列表作为详情盖在别的页上, 点在空白处的点击由它吃掉
 */
class RootClickListener implements View.OnClickListener {

	final ThemeShopV2ForThemeList listView;

	RootClickListener(ThemeShopV2ForThemeList listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
	}
}
