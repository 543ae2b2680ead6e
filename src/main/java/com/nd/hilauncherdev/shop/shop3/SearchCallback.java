/*
 * Two-way contract between the search results and the search page.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.shop3.model.PageInfo;

/**
 * 搜索结果列表通知搜索页: 结果的分页信息已取得; 返回键由搜索页先处理
 */
interface SearchCallback {

	void onPageInfoLoaded(PageInfo info);

	boolean handleBack();
}
