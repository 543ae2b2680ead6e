/*
 * Confirm action of the update dialog opened by LauncherMenuExtraClickListener: it calls
 * UpdateChecker.checkUpdate with the launcher, the popup's handler and true.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateChecker;

class MenuUpdateClickListener implements View.OnClickListener {
	final LauncherMenuExtraClickListener extra;
	
	MenuUpdateClickListener(LauncherMenuExtraClickListener extra) {
		this.extra = extra;
	}
	
	@Override
	public void onClick(View view) {
		UpdateChecker.checkUpdate(extra.popupMenu.launcher, extra.popupMenu.handler, true);
	}
}
