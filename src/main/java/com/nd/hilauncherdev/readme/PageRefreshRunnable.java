/*
 * Runnable that updates the pager's lightbar with the pager's current child count and current
 * page.
 */
package com.nd.hilauncherdev.readme;

class PageRefreshRunnable implements Runnable {
	final ReadMeViewPager pager;
	
	PageRefreshRunnable(ReadMeViewPager pager) {
		this.pager = pager;
	}
	
	@Override
	public void run() {
		pager.lightbar.setPageCount(pager.getChildCount(),
				pager.currentPage);
	}

}
