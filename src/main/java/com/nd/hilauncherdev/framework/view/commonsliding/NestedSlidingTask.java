/*
 * A Runnable that refreshes a NestedSlidingView's indicators from its current state. It updates
 * the overall page indicator, the item indicator for the current page data, and the line
 * indicator.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * 切换事件处理运行类，刷新各指示条
 */
class NestedSlidingTask implements Runnable {
	final NestedSlidingView slidingView;

	NestedSlidingTask(final NestedSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public void run() {
		if (slidingView.pageIndicator != null)
			slidingView.pageIndicator.setPageCount(slidingView.getPageCount(), slidingView.currentIndex);

		if (slidingView.itemIndicator != null) {
			PageData pageData = slidingView.currentPage;
			int[] range = slidingView.getPageRange(pageData);
			// The selection within the data's own pages is the current index minus the range
			// start; for example, a range starting at 3 with current index 4 gives 1.
			slidingView.itemIndicator.setPageCount(slidingView.currentPage.getPageCount(), slidingView.currentIndex - range[0]);
		}
		if (slidingView.lineIndicator != null) {
			// The line indicator takes a pixel offset, which is the index times the page width.
			slidingView.lineIndicator.attachTo(slidingView, slidingView.currentIndex * slidingView.pageWidth);
		}
	}
}
