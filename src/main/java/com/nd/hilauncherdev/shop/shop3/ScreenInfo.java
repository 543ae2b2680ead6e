/*
 * Back button for the author list.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.view.ViewParent;

/**
 * 作者主题列表的返回按钮: 收起分类页上的这个详情
 */
class ScreenInfo implements View.OnClickListener {

	final ThemeShopV2ForAuthorPageList authorPageList;

	ScreenInfo(ThemeShopV2ForAuthorPageList authorPageList) {
		this.authorPageList = authorPageList;
	}

	@Override
	public void onClick(View v) {
		// Only a direct ThemeShopV2ForCategoryView parent is handled; with any other parent the
		// click has no effect.
		ViewParent parent = authorPageList.getParent();
		if (parent instanceof ThemeShopV2ForCategoryView) {
			((ThemeShopV2ForCategoryView) parent).hideDetailView();
		}
	}
}
