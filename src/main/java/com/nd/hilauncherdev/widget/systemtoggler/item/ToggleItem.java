/*
 * Holds one toggle of the toggle panel: which toggle it is, the category it is queried and saved
 * under, and its slot, which the sliding view reads and moves through getPosition and setPosition.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

/**
 * 一个开关在开关面板中的数据：开关id、所在分类及其中的位置
 */
public class ToggleItem implements SlidingItem {

	/**
	 * 开关id，见ToggleConfig
	 */
	public int id;

	/**
	 * 查询时所用的分类
	 */
	public int type;

	/**
	 * 保存到数据库的分类，0为系统栏
	 */
	public int category;

	/**
	 * Slot within its category; the only field the SlidingItem methods read or write.
	 */
	public int position;

	/**
	 * 只是打开某个界面的开关，没有开与关的状态
	 */
	public boolean flag;

	public ToggleItem(int id) {
		this.id = id;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}
}
