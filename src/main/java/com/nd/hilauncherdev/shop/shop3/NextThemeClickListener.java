package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.shop.ShopUtils;

class NextThemeClickListener implements View.OnClickListener {

	final ThemeShopV2ThemeDetailActivity activity;

	NextThemeClickListener(final ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentIndex < activity.themeIds.size()) {
			activity.currentIndex++;
			new BlockingProgressDialog(
					activity.context,
					ShopUtils.getResString(R.string.shop_loading),
					new DownloadConfirmListener(this)
			);
		}

		activity.updateNavButtons();
	}
}
