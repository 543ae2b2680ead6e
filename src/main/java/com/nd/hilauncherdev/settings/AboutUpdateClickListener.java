/*
 * Click handler that starts an update check through UpdateChecker, passing the stored context, the
 * about view's handler and true.
 */
package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateChecker;

class AboutUpdateClickListener implements View.OnClickListener {

	final AboutSettingsView view;
	private final Context context;
	AboutUpdateClickListener(AboutSettingsView view_, Context context2) {
		view = view_;
		context = context2;
	}
	
	@Override
	public void onClick(View arg0) {
		UpdateChecker.checkUpdate(context, view.handler, true);
	}
}
