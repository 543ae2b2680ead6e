/*
 * Runnable that makes the tab's dialog cancelable; tab.dialog is read only when run, so it must
 * exist by then.
 */
package com.nd.hilauncherdev.myshop.theme.local;

/**
 * 设置对话框可取消
 */
class EnableCancelTask implements Runnable {
	final LocalThemeTab tab;
	EnableCancelTask(LocalThemeTab tab) {
		this.tab = tab;
	}
	
	@Override
	public void run() {
		tab.dialog.setCancelable(true);
	}
	
}
