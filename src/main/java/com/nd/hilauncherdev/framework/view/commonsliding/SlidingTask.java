/*
 * A Runnable that refreshes a CommonSlidingView's lightbars from its current state. It updates the
 * overall page bar, the bar for the current page data (only when that data is set), and the line
 * bar.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * 切换事件处理运行类，刷新各指示条
 *
 */
class SlidingTask implements Runnable {
	final CommonSlidingView slidingView;

	SlidingTask(final CommonSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public void run() {
		if (slidingView.lightbar != null)
			slidingView.lightbar.setPageCount(slidingView.getPageCount(), slidingView.currentScreen);

		if (slidingView.dataLightbar != null && slidingView.currentPage != null) {
			PageData pageData = slidingView.currentPage;
			int[] range = slidingView.getPageRange(pageData);
			// The selection within the data's own pages is the current screen minus the range
			// start; for example, a range starting at 3 with screen 4 gives 1.
			slidingView.dataLightbar.setPageCount(pageData.getPageCount(), slidingView.currentScreen - range[0]);
		}
		if (slidingView.lineLightbar != null) {
			// The line bar takes a pixel offset, which is the screen index times the page width.
			slidingView.lineLightbar.attachTo(slidingView, slidingView.currentScreen * slidingView.pageWidth);
		}
	}
}
