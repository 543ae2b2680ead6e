/*
 * Holds the views of one category row and the site bound to it, so the fragment can find a row by
 * its site and expand or collapse its itemLayout.
 */
package com.nd.hilauncherdev.mynavigation.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.mynavigation.model.NavigationSite;
import com.nd.hilauncherdev.mynavigation.view.NavListAnimItemLayout;

/**
 * 导航分类列表项的视图持有者
 */
class CategoryViewHolder {
	final NavigationCategoryFragment owner;

	// LOGO图标
	ImageView logo;
	TextView title;

	// 对应的分类数据
	NavigationSite category;
	NavListAnimItemLayout itemLayout;

	CategoryViewHolder(NavigationCategoryFragment fragment) {
		super();
		this.owner = fragment;
	}
}
