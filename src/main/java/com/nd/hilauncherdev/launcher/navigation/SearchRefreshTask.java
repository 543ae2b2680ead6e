package com.nd.hilauncherdev.launcher.navigation;

class SearchRefreshTask implements Runnable {
	
	final SearchActivity searchActivity;
	
	SearchRefreshTask(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}
	
	@Override
	public void run() {
		searchActivity.viewPager.scrollToPage(searchActivity.viewPager.getCurrentPage());
		searchActivity.viewPager.requestLayout();
		searchActivity.webTab.onActivated();
	}
	
}
