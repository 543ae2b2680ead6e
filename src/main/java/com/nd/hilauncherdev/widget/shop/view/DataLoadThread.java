/*
 * Fetches the category list on a background thread, stores it in the activity's categories field,
 * then sends the activity's pageHandler an empty message: 101 on success, or 100 if any exception
 * is thrown.
 */
package com.nd.hilauncherdev.widget.shop.view;

import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

/**
 * 拉取数据线程，向服务器拉取分类列表数据
 */
class DataLoadThread extends Thread {

	final WidgetShopActivity activity;

	DataLoadThread(WidgetShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.categories = WidgetShopApi.fetchCategories();
			activity.pageHandler.sendEmptyMessage(101);
		} catch (Exception e) {
			activity.pageHandler.sendEmptyMessage(100);
		}
	}
}
