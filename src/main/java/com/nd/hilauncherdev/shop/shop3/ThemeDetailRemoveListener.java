/*
 * Moves the detail screen's currentIndex back by one when it is above zero, and creates a
 * BlockingProgressDialog whose confirm listener loads the theme at the new index. At index 0 the
 * index stays put, and the nav buttons are refreshed in both cases.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.shop.ShopUtils;

/**
 * 切换到上一个主题
 * */
class ThemeDetailRemoveListener implements View.OnClickListener {
	final ThemeShopV2ThemeDetailActivity activity;
	
	ThemeDetailRemoveListener(ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.currentIndex > 0) {
			activity.currentIndex -= 1;
			BlockingProgressDialog blockingProgressDialog = new BlockingProgressDialog(
					activity.context, ShopUtils.getString(R.string.whether_delete_theme),
					new ThemeDetailRemoveConfirmListener(this));
		}
		activity.updateNavButtons();
	}
}
