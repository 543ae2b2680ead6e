package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

import java.util.List;

/**
 * 滑屏页面集合加载完成事件处理
 *
 */
public interface OnPagesLoadedListener {

	
	/**
	 * 加载完成事件处理
	 * 
	 * @param data
	 *            页面集合数据、页面数据
	 * @param currentPage
	 *            当前首屏页面
	 * @param centerOffsetY
	 *            中心页面滚动偏移量
	 */
	public void onPagesLoaded(List<PageData> data, int currentPage, int centerOffsetY);
}
