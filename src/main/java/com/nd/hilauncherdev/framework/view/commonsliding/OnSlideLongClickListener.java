package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * Item发生长按事件回调
 *
 */
public interface OnSlideLongClickListener {

	/**
	 * 发生长按事件
	 * 
	 * @param slidingView
	 *            SlidingView
	 * @param pageIndex
	 * @param pageOffset
	 *            当前显示页的偏移量
	 * @param slideCount
	 *            滑动的校正偏移量
	 * @param data
	 *            页面数据
	 * @return 是否消耗事件
	 */
	public boolean onItemLongClick(View slidingView, int pageIndex, int pageOffset, int slideCount, PageData data);
}
