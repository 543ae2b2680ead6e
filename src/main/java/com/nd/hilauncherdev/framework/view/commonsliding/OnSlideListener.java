package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * Callback invoked when an item in a sliding view is scrolled.
 */
public interface OnSlideListener {

	/**
	 * 某一个Item发生滑动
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
	 */
	public void onItemScroll(View slidingView, int pageIndex, int pageOffset, int slideCount, PageData data);
}
