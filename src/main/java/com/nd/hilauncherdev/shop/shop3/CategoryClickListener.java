/*
 * Opens the detail screen for a tapped category: the author category gets an author page list
 * keyed by name, and every other id gets a theme list filtered by that category id. When a back
 * listener is attached, the title bar switches to the category name.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.shop3.theme.CategoryItem;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

import java.util.HashMap;

class CategoryClickListener implements View.OnClickListener {

	final ThemeShopV2ForCategoryView categoryView;

	CategoryClickListener(
			ThemeShopV2ForCategoryView categoryView) {
		this.categoryView = categoryView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the CategoryItemHolder set by CategoryAdapter.getView, which also stored the
		// item the cell shows.
		final CategoryItemHolder holder = (CategoryItemHolder) v.getTag();
		final CategoryItem item = holder.item;
		String key = item.id;
		String name = item.name;
		HashMap params = new HashMap();
		if ("catagory_author_theme".equals(key)) {
			categoryView.detailView = new ThemeShopV2ForAuthorPageList(
					categoryView.context);
			params.put("name", name);
			((ThemeShopV2ForAuthorPageList) categoryView.detailView)
					.setupWithParams(params);
		} else {
			categoryView.detailView = new ThemeShopV2ForThemeList(
					categoryView.context);
			params.put("type", ThemeListType.THEMECATAGORY.getValue());
			params.put("catagory_id", key);
			params.put("name", name);
			((ThemeShopV2ForThemeList) categoryView.detailView)
					.setParams(params);
		}
		// The previous title is saved in currentKey before being replaced, and attachedKey records
		// the new one.
		if (categoryView.backListener != null) {
			categoryView.currentKey = categoryView.backListener.getTitle();
			categoryView.backListener.setTitle(name);
			categoryView.attachedKey = name;
		}
		// Called last, once detailView has been assigned in either branch.
		categoryView.showDetailView();
	}
}
