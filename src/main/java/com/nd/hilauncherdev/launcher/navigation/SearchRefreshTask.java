/*
 * Scrolls the workspace back to its current page, requests a new layout, and then activates the
 * web tab, in that order.
 */
package com.nd.hilauncherdev.launcher.navigation;

class SearchRefreshTask implements Runnable {
	
	final SearchActivity searchActivity;
	
	SearchRefreshTask(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}
	
	@Override
	public void run() {
		searchActivity.switchWorkspace.scrollToPage(searchActivity.switchWorkspace.getCurrentPage());
		searchActivity.switchWorkspace.requestLayout();
		searchActivity.webTab.onActivated();
	}
	
}
