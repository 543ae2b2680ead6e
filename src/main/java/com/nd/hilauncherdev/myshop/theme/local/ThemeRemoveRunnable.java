/*
 * Task that removes one theme from the tab's adapter and notifies it. It reaches the adapter
 * through the uninstall task's listener.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.hilauncherdev.theme.data.ThemeInfo;

class ThemeRemoveRunnable implements Runnable {

	final ThemeUninstallTask2 task;

	private final ThemeInfo theme;

	ThemeRemoveRunnable(final ThemeUninstallTask2 task,
			final ThemeInfo theme) {
		this.task = task;
		this.theme = theme;
	}

	@Override
	public void run() {
		this.task.listener.tab.adapter.removeTheme(this.theme);
		this.task.listener.tab.adapter.notifyDataSetChanged();
	}
}
