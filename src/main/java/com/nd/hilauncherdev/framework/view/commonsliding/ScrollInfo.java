package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

/**
 * 页面滚动信息对象
 *
 */
public class ScrollInfo {

	/**
	 * 所属的Page
	 */
	public SlidingItem page;

	/**
	 * 所属的Page所在索引
	 */
	public int pageIndex;

	/**
	 * 所属的Page的偏移量
	 */
	public int offsetX;

	/**
	 * 手动滑动时的偏移量
	 */
	public int slideCount;
}
