/*
 * Adapter for the search type drop-down that renders each SearchTabItem as an icon and a label
 * from resource ids. DismissListener also uses getItemAt to map a saved type index back to its
 * item.
 */
package com.nd.hilauncherdev.mynavigation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.List;

/**
 * 百度搜索类型下拉列表的适配器
 */
class SearchTabAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	final SearchTabPopup popup;

	/**
	 * 数据
	 */
	private List items;

	public SearchTabAdapter(SearchTabPopup popup, Context context, List items) {
		this.popup = popup;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	/**
	 * Returns null for a null list or an index past the end, for example index 4 with the four
	 * built-in types.
	 */
	public SearchTabItem getItemAt(int index){
		return items == null || index >= items.size() ? null : 
				(SearchTabItem)items.get(index);
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchTabViewHolder holder;
		SearchTabItem item = (SearchTabItem)items.get(position);
		// A view is inflated only when none is recycled, and its icon and label views are cached
		// in a SearchTabViewHolder tag. A recycled view reuses that holder and only gets new
		// resources.
		if (convertView == null){
			holder = new SearchTabViewHolder();
			convertView = inflater.inflate(R.layout.mynavigation_search_tab_popup_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.mynavigation_search_tab_item_icon);
			holder.label = (TextView)convertView.findViewById(R.id.mynavigation_search_tab_item_text);
			convertView.setTag(holder);
		}else{
			holder = (SearchTabViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(item.iconRes);
		holder.label.setText(item.labelRes);
		return convertView;
	}
}
