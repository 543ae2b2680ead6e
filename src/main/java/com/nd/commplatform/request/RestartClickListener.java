/*
 * Restarts the app on dialog confirmation. It fires a cancel event with code -51, logs out, starts
 * the package's launch intent with clear-top through the frame activity, then kills the current
 * process.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.nd.commplatform.EventDispatcher;

final class RestartClickListener implements DialogInterface.OnClickListener {
	final UserCenterView owner;

	RestartClickListener(UserCenterView userCenterView) {
		this.owner = userCenterView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EventDispatcher.fireCancel(-51);
		SdkCore.getInstance().logout(this.owner.getContext(), false);

		Intent intent = new Intent();
		Context ctx = this.owner.getContext();
		PackageManager pm = ctx.getPackageManager();
		intent = pm.getLaunchIntentForPackage(ctx.getPackageName());

		// relaunch the app's start activity, then end this process
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		FrameFacade.getActivity().startActivity(intent);
		// Killing right after startActivity ends this process, so all in-memory state here is
		// lost.
		Process.killProcess(Process.myPid());

	}
}
