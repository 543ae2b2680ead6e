/*
 * Runnable that reloads the tab's themes and, once loading returns, sends state 5.
 */
package com.nd.hilauncherdev.myshop.theme.local;

class ReloadTask implements Runnable {
	final LocalThemeTab tab;
	ReloadTask(LocalThemeTab tab){
		this.tab = tab;
	}
	@Override
	public void run() {
		tab.loadThemes();
        tab.sendState(5);
	}
}
