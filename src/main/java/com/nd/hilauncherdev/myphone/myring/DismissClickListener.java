/*
 * Click handler that dismisses the dialog it was built with whenever the bound view is clicked.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	
	final NdRingActivity activity;
	private final Dialog dialog;

	DismissClickListener(NdRingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
