/*
 * Item click that collects every theme id from the adapter, in adapter order, and opens the detail
 * activity at the clicked one.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 点主题列表中的一格, 打开主题详情; 带上列表中全部主题号以便在详情中翻看
 */
class ThemeListItemClickListener implements AdapterView.OnItemClickListener {

	final ThemeShopV2ForThemeList listView;

	ThemeListItemClickListener(ThemeShopV2ForThemeList listView) {
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		List items = ((ThemeListAdapter) parent.getAdapter()).getItems();
		// Built in adapter order, so position indexes both items and ids. Example: clicking the
		// third of five cells sends position 2 and five ids.
		ArrayList ids = new ArrayList();
		for (int i = 0; i < items.size(); i++)
			ids.add(((ThemeItem) items.get(i)).getId());
		Intent intent = new Intent(listView.context, ThemeShopV2ThemeDetailActivity.class);
		intent.putExtra("themeid", ((ThemeItem) items.get(position)).getId());
		// A null listType is sent as -1.
		intent.putExtra("type", listView.listType == null ? -1 : listView.listType.getValue());
		intent.putStringArrayListExtra("listViewThemeIDs", ids);
		intent.putExtra("curThemePostion", position);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		listView.context.startActivity(intent);
	}
}
