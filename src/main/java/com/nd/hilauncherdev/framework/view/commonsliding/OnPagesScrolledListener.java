package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

import java.util.List;

/**
 * 滑屏页面滑动事件处理接口
 *
 */
public interface OnPagesScrolledListener {

	/**
	 * 页面发生滑动事件
	 * 
	 * @param data
	 *            页面集合数据、页面数据
	 * @param centerIndex
	 *            当前水平中心位置的子页面索引
	 * @param centerOffsetX
	 *            中心页面滚动偏移量
	 */
	public void onPagesScrolled(List<PageData> data, int centerIndex, int centerOffsetX);
}
