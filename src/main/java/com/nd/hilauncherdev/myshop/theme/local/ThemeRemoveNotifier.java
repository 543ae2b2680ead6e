/*
 * Runnable posted to the grid's handler after a background uninstall, so the adapter list is
 * changed and redrawn on that handler's thread.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.hilauncherdev.theme.data.ThemeInfo;

/**
 * 移除本地主题的通知
 */
class ThemeRemoveNotifier implements Runnable {
	final ThemeUninstallTask task;
	private final ThemeInfo theme;
	ThemeRemoveNotifier(ThemeUninstallTask task, ThemeInfo theme) {
		this.task = task;
		this.theme = theme;
	}
	
	@Override
	public void run() {
		task.listener.grid.themeAdapter.removeTheme(theme);
		task.listener.grid.themeAdapter.notifyDataSetChanged();
	}
}
