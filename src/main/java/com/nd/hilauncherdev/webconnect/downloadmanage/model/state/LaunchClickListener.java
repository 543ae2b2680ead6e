/*
 * Dialog button handler that launches the given package and then dismisses the dialog;
 * InstallState passes the package name as path.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;

class LaunchClickListener implements DialogInterface.OnClickListener {
	final InstallState outer;
	private final Context context;
	private final String path;

	LaunchClickListener(InstallState installState, Context context,
			String path) {
		this.outer = installState;
		this.context = context;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ignores which, so every button wired to this listener launches.
		AppLauncherUtils.launchInstalledPackage(context, path);
		dialog.dismiss();
	}
}
