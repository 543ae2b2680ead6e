/*
 * Holds a static host reference; popContentView does nothing while host is null.
 */
package com.nd.hilauncherdev.shop.shop3;

/**
 * 主题商店内容页上的返回按钮 (搜索, 排行) 交给正在显示的主界面处理
 */
class ShopApplyView {

	static ThemeShopV2MainActivity host;

	static void popContentView() {
		if (host != null)
			host.goBack();
	}
}
