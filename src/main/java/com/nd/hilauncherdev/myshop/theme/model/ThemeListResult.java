/*
 * Paged list result whose items are ThemeItem objects. items stays null until setItems is called.
 */
package com.nd.hilauncherdev.myshop.theme.model;

import java.util.ArrayList;

/**
 * 主题列表结果
 * 
 *
 */
public class ThemeListResult extends PagedResult {

	/**
	 * 结果列表
	 */
	private ArrayList items;

	/**
	 * 设置结果列表，其结果为主题实体
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	/**
	 * 获取结果列表
	 */
	public ArrayList getItems() {
		return items;
	}
}
