/*
 * One search type entry: its icon and label resource ids plus its list index.
 */
package com.nd.hilauncherdev.mynavigation.view;

public class SearchTabItem{
	/**
	 * icon图标的资源id
	 */
	public int iconRes;
	
	/**
	 * string资源id，描述的id
	 */
	public int labelRes;
	
	/**
	 * 索引
	 */
	public int index;
	
	final SearchTabPopup popup;
	
	public SearchTabItem(SearchTabPopup p){
		this.popup = p;
	}
}
