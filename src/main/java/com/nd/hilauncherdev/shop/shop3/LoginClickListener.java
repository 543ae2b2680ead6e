/*
 * Order page login button: each click hands the order list's context to
 * PlatformHelper.loginIfNeeded, and does nothing else.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;

/**
 * 订单页未登录时的登录按钮
 */
class LoginClickListener implements View.OnClickListener {

	final ThemeShopV2ForManageOrderList orderList;

	LoginClickListener(ThemeShopV2ForManageOrderList orderList) {
		this.orderList = orderList;
	}

	@Override
	public void onClick(View v) {
		PlatformHelper.loginIfNeeded(orderList.context);
	}
}
