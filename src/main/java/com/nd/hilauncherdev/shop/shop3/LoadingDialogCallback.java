/*
 * Click handler that runs a network lookup inside onClick and reports only through the activity's
 * uiHandler, never touching views directly.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

/**
 * 手气主题: 进度框的后台线程中取一个随机主题, 取到后显示它, 取不到时提示读取失败
 */
class LoadingDialogCallback implements View.OnClickListener {

	final ThemeShopV2ThemeDetailActivity activity;

	LoadingDialogCallback(ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ProductInfo luck = ThemeShopApi.getLuckTheme(false);
		if (luck == null || luck.getId() == null) {
			activity.uiHandler.post(new ToastRunnable(this));
		} else {
			// Message 1 carries the model ProductInfo, not the payment-platform class of the same
			// name.
			activity.uiHandler.obtainMessage(1, luck).sendToTarget();
		}
	}
}
