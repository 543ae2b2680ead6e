/*
 * Confirm-button handler for the download dialog: it queues the package's download through the
 * owning manager, then dismisses the dialog, which lets the dialog's dismiss listener reset
 * dialogShowing.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {

	final RecommendAppManager owner;
	private final Context context;
	private final String packageName;
	
	DownloadClickListener(RecommendAppManager owner, Context context, String packageName) {
		this.owner = owner;
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startDownload(context, packageName);
		dialog.dismiss();
	}

}
