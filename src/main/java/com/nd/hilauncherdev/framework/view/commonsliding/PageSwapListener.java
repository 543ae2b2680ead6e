/*
 * Callback interface that receives the page list and the old and new page indexes when a swipe
 * crosses into another page.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import java.util.List;

/**
 * 滑动跨入另一组数据的页面时得到通知
 */
public interface PageSwapListener {

	void onPageSwap(List pages, int oldIndex, int newIndex);
}
