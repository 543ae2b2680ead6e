/*
 * Focus listener for the search box.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * 搜索框得到焦点时收起上次的结果, 失去焦点时收起软键盘
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {

	final ThemeShopV2ForSearchView searchView;

	SearchFocusChangeListener(ThemeShopV2ForSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			searchView.dismissResultList();
		} else {
			// The view that lost focus is passed along with the search view's context.
			com.nd.hilauncherdev.shop.ShopUtils.hideSoftInput(searchView.context, v);
		}
	}
}
