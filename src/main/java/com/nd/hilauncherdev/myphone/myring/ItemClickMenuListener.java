/*
 * Item-click handler that maps positions 0 to 2 to switching the tab, registering the media
 * scanner, or showing operation dialog 1. It then dismisses the given dialog if it is showing.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class ItemClickMenuListener implements AdapterView.OnItemClickListener {
	
	final NdRingActivity activity;
	private final Dialog dialog;

	ItemClickMenuListener(NdRingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch(position) {
		case 0:
			activity.switchTab();
			break;
		case 1:
			activity.registerMediaScanner();
			break;
		case 2:
			activity.createOperationDialog(1).show();
		}
		// A null dialog is allowed and is simply skipped.
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}
}
