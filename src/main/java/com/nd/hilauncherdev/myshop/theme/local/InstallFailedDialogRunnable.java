/*
 * Shows an install-failure confirm dialog using the context of the tab behind the given install
 * listener.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.framework.ViewFactory;

class InstallFailedDialogRunnable implements Runnable {

	final ThemeInstallClickListener listener;

	InstallFailedDialogRunnable(ThemeInstallClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Title and message come from string resources, and the dismiss listener closes the dialog
		// on any button.
		ViewFactory.createOptionalConfirmDialog(this.listener.tab.getContext(),
				this.listener.tab.getContext().getString(R.string.theme_install_fail_title),
				this.listener.tab.getContext().getString(R.string.theme_install_timeout),
				new DismissDialogListener(this), true).show();
	}
}
