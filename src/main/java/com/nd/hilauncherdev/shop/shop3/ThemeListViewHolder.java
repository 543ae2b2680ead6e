/*
 * Holds the icon, title and price views found once in an inflated list cell, so
 * ThemeListAdapter.getView can reuse them. It also holds the ThemeItem the cell currently shows.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表布局的控制层
 */
class ThemeListViewHolder {
	final ThemeShopV2ForThemeList owner;
	
	/*
	 * 需要将列表UI的控件定义出来
	 * */
	public ImageView icon;
	public TextView titleView;
	public TextView priceView;
	/**
	 * The adapter sets this each time it binds the cell to a position.
	 */
	public com.nd.hilauncherdev.shop.shop3.model.ThemeItem theme;
	
	/*
	 * 初始化列表布局的控件
	 * */
	public ThemeListViewHolder(ThemeShopV2ForThemeList owner, View view) {
		this.owner = owner;
		
		icon = (ImageView) view.findViewById(R.id.theme_listview_icon);
		titleView = (TextView) view.findViewById(R.id.theme_listview_title);
		priceView = (TextView) view.findViewById(R.id.theme_listview_price);
	}
}
