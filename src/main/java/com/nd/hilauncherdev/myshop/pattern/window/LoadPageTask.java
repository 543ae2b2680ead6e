/*
 * Background job that loads one page of online patterns. It captures the page index and size when
 * it is created, so later changes to the window's fields do not alter this request.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

class LoadPageTask implements Runnable {

	final PatternWindow window;

	private final int pageIndex;
	private final int pageSize;

	LoadPageTask(PatternWindow window, int pageIndex, int pageSize) {
		this.window = window;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		this.window.loadPatternPage(pageIndex, pageSize);
	}
}
