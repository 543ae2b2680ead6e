/*
 * Contract between the category page and whichever component displays its title.
 */
package com.nd.hilauncherdev.shop.shop3;

/**
 * 分类页打开或收起详情时, 管标题的一方换标题; 收起时以 onKeyChanged 交回原来的标题
 */
interface BackListener {

	String getTitle();

	void setTitle(String title);

	void onKeyChanged(String key);
}
