package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * 滑屏结束事件处理
 *
 */
public interface OnPageSelectedListener {

	/**
	 * 新的页面被选中
	 * 
	 * @param pageIndex
	 *            页面索引
	 */
	public void onPageSelected(int pageIndex);

	/**
	 * 一次滑动移动结束
	 */
	public void onSlideEnd();
}
