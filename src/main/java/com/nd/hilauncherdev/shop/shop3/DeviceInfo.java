/*
 * Click listener with an empty body; attaching it makes its view clickable, so that view consumes
 * taps.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * 作者主题列表盖在分类页上, 点在空白处的点击由它吃掉, 不落到下面的分类上
 */
class DeviceInfo implements View.OnClickListener {

	final ThemeShopV2ForAuthorPageList authorPageList;

	DeviceInfo(ThemeShopV2ForAuthorPageList authorPageList) {
		this.authorPageList = authorPageList;
	}

	@Override
	public void onClick(View v) {
	}
}
