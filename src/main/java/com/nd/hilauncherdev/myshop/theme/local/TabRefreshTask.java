/*
 * Runnable that opens the online themes from the tab, but only if the tab is enabled when it runs.
 */
package com.nd.hilauncherdev.myshop.theme.local;

/**
 * 打开在线主题
 */
class TabRefreshTask implements Runnable {
	final LocalThemeTab tab;
	TabRefreshTask(LocalThemeTab tab) {
		this.tab = tab;
	}
	
	@Override
	public void run() {
		if (tab.isEnabled()) {			
			tab.openOnlineThemes();
		}
	}
}
