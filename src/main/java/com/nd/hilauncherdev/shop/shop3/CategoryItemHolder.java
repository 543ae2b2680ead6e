/*
 * Caches the name, description, total and icon views of one category grid cell, plus the
 * CategoryItem last bound to it, which the adapter sets and the click listener reads.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.shop3.theme.CategoryItem;

class CategoryItemHolder {

	final ThemeShopV2ForCategoryView categoryView;

	TextView nameView;

	TextView descView;

	TextView priceView;

	ImageView iconView;

	CategoryItem item;

	public CategoryItemHolder(
			ThemeShopV2ForCategoryView categoryView,
			View convertView) {
		this.categoryView = categoryView;
		nameView = (TextView) convertView.findViewById(R.id.name);
		// The description field maps to the newtheme view; the adapter clears its text on every
		// bind.
		descView = (TextView) convertView.findViewById(R.id.newtheme);
		priceView = (TextView) convertView.findViewById(R.id.total);
		iconView = (ImageView) convertView.findViewById(R.id.icon);
	}
}
