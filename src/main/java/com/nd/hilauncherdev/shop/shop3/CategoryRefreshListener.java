/*
 * Retry click for the category view: it hides the view's empty layout, then asks the view to
 * reload its list.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

class CategoryRefreshListener implements View.OnClickListener {

	final ThemeShopV2ForCategoryView categoryView;

	CategoryRefreshListener(ThemeShopV2ForCategoryView categoryView) {
		this.categoryView = categoryView;
	}

	@Override
	public void onClick(View v) {
		categoryView.emptyLayout.setVisibility(View.GONE);
		categoryView.reloadList();
	}
}
