/*
 * Applies background results to the category view on the main thread. Message 1 carries the
 * category response from CategoryLoadThread, message 2 the newest-theme count from
 * NewestCountRunnable, and message 3 follows the icon downloads of IconDownloadRunnable.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.theme.CategoryItem;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeListResponse;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeSortType;
import com.nd.hilauncherdev.shop.util.ToastUtils;

import java.util.ArrayList;

class CategoryViewHandler extends Handler {

	final ThemeShopV2ForCategoryView categoryView;

	CategoryViewHandler(
			ThemeShopV2ForCategoryView categoryView) {
		this.categoryView = categoryView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Loading and empty layouts are hidden before the response is checked; an error
				// brings the empty layout back with a network toast.
				categoryView.loadingLayout.setVisibility(View.GONE);
				categoryView.emptyLayout.setVisibility(View.GONE);
				categoryView.contentLayout.setVisibility(View.VISIBLE);
				ThemeListResponse response = (ThemeListResponse) msg.obj;
				if (response != null) {
					if (response.hasError()) {
						ToastUtils.show(categoryView.context,
								R.string.network_unavailable);
						categoryView.emptyLayout.setVisibility(View.VISIBLE);
					} else {
						ArrayList categories = response.getItems();
						categoryView.collectTitles(categories);
						CategoryAdapter adapter = (CategoryAdapter) categoryView.gridView
								.getAdapter();
						adapter.clearItems();
						// Fixed entries in categories come first, followed by the server
						// categories in received order.
						adapter.addItems(categoryView.categories);
						adapter.addItems(categories);
						adapter.notifyDataSetChanged();
						// fetchData runs only after a successful load, once the adapter holds the
						// new items.
						categoryView.fetchData();
					}
				} else {
					// no result: skip the base handler as well
					return;
				}
				break;
			case 2:
				Object[] count = (Object[]) msg.obj;
				ThemeSortType sortType = (ThemeSortType) count[0];
				String countValue = (String) count[1];
				switch (sortType) {
					case NEWEST:
						// With the platform available the newest entry is at index 0 of
						// categories, otherwise at index 1; other sort types change nothing but
						// still refresh the grid.
						if (PlatformHelper.isAvailable(categoryView.context))
							((CategoryItem) categoryView.categories.get(0)).count = countValue;
						else
							((CategoryItem) categoryView.categories.get(1)).count = countValue;
						break;
					default:
						break;
				}
				((CategoryAdapter) categoryView.gridView.getAdapter())
						.notifyDataSetChanged();
				categoryView.loadInBackground(categoryView.titles);
				break;
			case 3:
				CategoryAdapter adapter = (CategoryAdapter) categoryView.gridView
						.getAdapter();
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
