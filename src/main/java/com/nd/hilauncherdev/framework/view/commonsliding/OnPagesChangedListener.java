package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

import java.util.List;

/**
 * 滑屏页面集合发生变化事件处理接口
 *
 */
public interface OnPagesChangedListener {

	/**
	 * 页面集合发生变化事件处理
	 * 
	 * @param data
	 *            页面集合数据、页面数据
	 * @param currentPage
	 *            当前首屏页面
	 * @param centerOffsetY
	 *            中心页面滚动偏移量
	 */
	public void onPagesChanged(List<PageData> data, int currentPage, int centerOffsetY);
}
