/*
 * Retry handler: it hides the error layout, then passes the list's current params back to
 * setParams.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * 主题列表载入失败后重试: 以同样的参数重新载入
 */
class RetryClickListener2 implements View.OnClickListener {

	final ThemeShopV2ForThemeList listView;

	RetryClickListener2(ThemeShopV2ForThemeList listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.errorLayout.setVisibility(View.GONE);
		listView.setParams(listView.params);
	}
}
