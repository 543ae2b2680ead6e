/*
 * Runnable meant for a worker thread.
 */
package com.nd.hilauncherdev.shop.shop3;

/**
 * 在后台取搜索页的分类与热门搜索词, 以消息 1 {分类, 热词} 交给界面
 */
class SearchLoadTask implements Runnable {

	final ThemeShopV2ForSearchView searchView;

	SearchLoadTask(ThemeShopV2ForSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void run() {
		// Categories are fetched before hot words, both on this thread; the combined result then
		// goes to the search view's handler.
		Object[] data = new Object[] { searchView.getCategories(), searchView.getHotWords() };
		searchView.handler.obtainMessage(1, data).sendToTarget();
	}
}
