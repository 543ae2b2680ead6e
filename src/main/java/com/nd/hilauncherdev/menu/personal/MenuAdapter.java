/*
 * Adapter that renders PersonalMenuItem objects as menu rows. getView inflates a row once and
 * caches its three child views in a MenuViewHolder stored as the row's tag. On recycled rows it
 * reads the holder back, then fills the title, the optional subtitle and the icon from the item.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
	
	/**
	 * The constructor replaces this list with the caller's list and keeps it by reference, so
	 * later changes to that list are seen by getCount and getView.
	 */
	private List items = new ArrayList();
	private LayoutInflater inflater;

	public MenuAdapter(Context context, List list) {
		super();
		inflater = LayoutInflater.from(context);
		items = list;
	}

	/**
	 * Returns null for a position at or past the end instead of throwing.
	 */
	public PersonalMenuItem getItemAt(int position) {
		Object item;
		if (position < items.size()) {
			item = (PersonalMenuItem) items.get(position);
		} else {
			item = null;
		}

		return ((PersonalMenuItem) (item));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PersonalMenuItem personalMenuItem = getItemAt(position);
		MenuViewHolder menuViewHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.launcher_menu_personal_setting_item, null);
			menuViewHolder = new MenuViewHolder(this);
			menuViewHolder.icon = (ImageView) view
					.findViewById(R.id.setting_icon);
			menuViewHolder.title = (TextView) view
					.findViewById(R.id.setting_text);
			menuViewHolder.subtitle = (TextView) view
					.findViewById(R.id.category_text);
			view.setTag(menuViewHolder);
		} else {
			menuViewHolder = (MenuViewHolder) view.getTag();
		}

		// Only items built with the subtitle constructor have hasDetail set to true. Other rows
		// hide the subtitle, so a recycled view does not keep an old one.
		if (personalMenuItem.hasDetail) {
			menuViewHolder.subtitle.setVisibility(View.VISIBLE);
			menuViewHolder.subtitle.setText(personalMenuItem.subtitle);
		} else {
			menuViewHolder.subtitle.setVisibility(View.GONE);
		}
		menuViewHolder.title.setText(personalMenuItem.title);
		if (personalMenuItem.iconRes != 0) {
			menuViewHolder.icon.setImageResource(personalMenuItem.iconRes);
		} else {
			menuViewHolder.icon.setVisibility(View.GONE);
		}
		
		return view;
	}
}
