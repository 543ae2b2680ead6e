package com.nd.hilauncherdev.framework.view.commonsliding;

import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * 嵌套滑屏中Item发生长按事件回调
 *
 */
public interface OnNestedSlideLongClickListener {

	/**
	 * @param pageOffset
	 *            当前显示页的偏移量
	 * @return 是否消耗事件
	 */
	public boolean onItemLongClick(View slidingView, int pageIndex, int pageOffset, int slideCount, PageData data);
}
