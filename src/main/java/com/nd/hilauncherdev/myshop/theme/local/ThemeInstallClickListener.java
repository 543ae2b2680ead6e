/*
 * Install button listener that schedules the handler's code-4 timeout 30 s ahead and then installs
 * .apt files through ThemeManager.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;

class ThemeInstallClickListener implements View.OnClickListener {

	final LocalThemeTab tab;

	private final Object data;

	ThemeInstallClickListener(LocalThemeTab tab, Object data) {
		this.tab = tab;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		this.tab.handler.sendEmptyMessageDelayed(4, 30000);
		String path = this.data.toString();
		// Paths not ending in "apt" skip installing and broadcast a list refresh. A null install
		// result posts the failure dialog instead.
		if (this.data.toString().endsWith("apt") && ThemeManager.installAptTheme(path) == null) {
			this.tab.handler.post(new InstallFailedDialogRunnable(this));
		} else {
			this.tab.getContext().sendBroadcast(new Intent("nd.panda.theme.list.refresh"));
		}
	}
}
