/*
 * Click handler that finishes the held uninstall activity on any click, closing that screen.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class UninstallCloseListener implements View.OnClickListener {
	final AppUninstallActivity activity;

	UninstallCloseListener(AppUninstallActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
