/*
 * Backs the category grid with a list of CategoryItem objects that the owner's handler refills
 * through clearItems and addItems. getView inflates or recycles a cell, binds its holder, icon,
 * name and theme count, and attaches the owner's shared click listener. Icons for the author and
 * newest entries come from the owner's itemCache URL map, so that map must be loaded before cells
 * are drawn.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.theme.CategoryItem;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	final ThemeShopV2ForCategoryView categoryView;

	/**
	 * Untyped list; getView casts each entry to CategoryItem, so only CategoryItem objects may be
	 * added.
	 */
	private ArrayList items = new ArrayList();

	public CategoryAdapter(
			ThemeShopV2ForCategoryView categoryView) {
		this.categoryView = categoryView;
	}

	public void clearItems() {
		items.clear();
	}

	public void addItems(ArrayList data) {
		items.addAll(data);
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItemHolder holder = null;
		if (convertView == null) {
			convertView = categoryView.inflater.inflate(R.layout.category_item, null);
			holder = new CategoryItemHolder(categoryView, convertView);
			convertView.setTag(holder);
		} else
			holder = (CategoryItemHolder) convertView.getTag();
		convertView.setOnClickListener(categoryView.clickListener);
		CategoryItem item = (CategoryItem) items.get(position);
		// The holder keeps the bound item so CategoryClickListener can read it back from the
		// cell's tag.
		holder.item = item;

		// True when the literal ends with item.id, so an exact id match takes this branch; with no
		// cached URL the placeholder drawable is shown.
		if ("catagory_author_theme".endsWith(item.id)) {
			if (categoryView.itemCache.get("authorUrl") != null)
				categoryView.loadThumbnail(
						(String) categoryView.itemCache.get("authorUrl"),
						holder.iconView);
			else
				holder.iconView.setImageResource(R.drawable.td_bg);
		} else if ("catagory_newest_theme".endsWith(item.id)) {
			if (categoryView.itemCache.get("newIconUrl") != null)
				categoryView.loadThumbnail(
						(String) categoryView.itemCache.get("newIconUrl"),
						holder.iconView);
			else
				holder.iconView.setImageResource(R.drawable.td_bg);
		} else {
			if (item.iconUrl != null)
				categoryView.loadThumbnail(item.iconUrl, holder.iconView);
		}
		holder.nameView.setText(item.name);
		holder.descView.setText("");
		// A count of "..." leaves the total blank; any other count is passed as the single
		// argument of the themeshop_total_x format.
		if ("...".equals(item.count))
			holder.priceView.setText("");
		else
			holder.priceView.setText(String.format(ShopUtils.getString(
					R.string.themeshop_total_x), new Object[] {
				item.count
			}));
		return convertView;
	}
}
