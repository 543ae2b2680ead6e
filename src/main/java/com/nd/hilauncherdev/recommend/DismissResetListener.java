/*
 * Clears the manager's dialogShowing flag whenever the download dialog closes, so that
 * onAppSelected can open another one.
 */
package com.nd.hilauncherdev.recommend;

import android.content.DialogInterface;

class DismissResetListener implements DialogInterface.OnDismissListener {

	DismissResetListener(RecommendAppManager owner) {
		this.owner = owner;
	}

	final RecommendAppManager owner;
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.dialogShowing = false;
	}
}
