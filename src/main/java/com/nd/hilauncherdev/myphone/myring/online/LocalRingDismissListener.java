/*
 * Click handler that closes the dialog it was given at construction by calling dismiss.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class LocalRingDismissListener implements OnClickListener {
	final LocalRingView localRingView;
	private final Dialog dialog;

	LocalRingDismissListener(LocalRingView localRingView,
			Dialog dialog) {
		this.localRingView = localRingView;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
